/*
 * Shows a bottom popup for managing seats: a set of bulk operations and a list of occupied seats,
 * both reporting taps through the single listener given to the constructor. Bulk operations are
 * sent with a null seat, while per-seat buttons send the SeatInfo of the tapped row. Seats whose
 * imId is null, empty or "0" are dropped before display, and an empty-state view covers the case
 * where none remain. The adapters are attached to their RecyclerViews in onViewCreated, after the
 * layout set in init has been inflated.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import com.weldatro.framework.extends_.initGridLayoutManager
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.ui.adapter.ManagementAdapter
import com.zaldero.app.live.ui.adapter.WheatManagerAdapter
import com.zaldero.app.live.utils.MyBottomPopupWindow

import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * 说明：打开麦位管理
 */
class LiveWheatManagementWindow(
    context: Context,
    var list: MutableList<SeatInfo>?,
    val liveType: Int,
    val listener: (OperateType, SeatInfo?) -> Unit
) : MyBottomPopupWindow(context) {
    /**
     * Holds the bulk operations in display order; it is filled in onViewCreated and then handed to
     * mManagementAdapter.
     */
    private val managementList = ArrayList<OperateType>()
    private val mManagementAdapter by lazy { ManagementAdapter() }
    /**
     * liveType is passed through to the seat adapter, which is its only use in this class.
     */
    private val mWheatAdapter by lazy { WheatManagerAdapter(liveType) }

    init {
        setContentView(R.layout.popup_live_wheat_manager)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        managementList.add(OperateType.ALL_SPEAK)
        managementList.add(OperateType.FORBIDDEN_WORDS_ALL)
        managementList.add(OperateType.NEXT_GROUP)
        managementList.add(OperateType.NEXT_WHEAT)
        managementList.add(OperateType.UP_WHEAT)
        managementList.add(OperateType.SHOT_OFF_ALL)

        // A tap on a bulk operation sends its OperateType with a null seat, because these
        // operations are not tied to one row.
        mManagementAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemClickListener

            val value: OperateType = adapter.data[position] as OperateType
            listener(value, null)
        }

        mWheatAdapter.addChildClickViewIds(
            R.id.tv_offer,
            R.id.tv_speak_status,
            R.id.tv_live_min
        )

        // Only the three view ids registered just above reach this listener; each one maps to an
        // operation on the tapped row's seat.
        mWheatAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemChildClickListener

            val data = adapter.data
            when (view.id) {
                R.id.tv_offer -> listener(OperateType.HINT_OFFER, data[position] as SeatInfo)
                R.id.tv_speak_status -> {
                    // The operation is read from the view's tag, so the seat adapter must have
                    // stored an OperateType there; any other tag value throws a
                    // ClassCastException.
                    val operateType = view.tag as OperateType
                    listener(operateType, data[position] as SeatInfo)
                }
                R.id.tv_live_min -> listener(OperateType.LOWER_WHEAT, data[position] as SeatInfo)
            }
        }

        mManagementAdapter.setList(managementList)
        // Replaces list with a filtered copy; for example, imIds "12", "0", null and "" leave only
        // the seat with "12", so only that seat is shown and kept in list.
        list = list?.filter { it.imId != "0" && it.imId != null && it.imId != "" }?.toMutableList()
        mWheatAdapter.setList(list)

        // The empty view appears in the seat list when filtering leaves no seats.
        val emptyView = contentView.context.layout(R.layout.include_empty_layout)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无在麦工人"
        mWheatAdapter.setEmptyView(emptyView)

        contentView.findViewById<RecyclerView>(R.id.rv_control).initGridLayoutManager(4).adapter =
            mManagementAdapter
        contentView.findViewById<RecyclerView>(R.id.rv_wheat).initLinearLayoutManager().adapter =
            mWheatAdapter
    }

    override fun onCreateShowAnimation(): Animation {
        val alpha = AlphaConfig.IN.duration(300)
        val translation = TranslationConfig.FROM_BOTTOM.duration(300)
        return AnimationHelper.asAnimation()
            .withAlpha(alpha)
            .withTranslation(translation)
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        val alpha = AlphaConfig.OUT.duration(300)
        val translation = TranslationConfig.TO_BOTTOM.duration(300)
        return AnimationHelper.asAnimation()
            .withAlpha(alpha)
            .withTranslation(translation)
            .toShow()
    }
}
