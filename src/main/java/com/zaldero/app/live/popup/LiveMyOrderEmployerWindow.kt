/*
 * Shows the employer's orders in a bottom popup list and reports taps on them back to the caller.
 * Before the orders reach MyOrderEmployerAdapter, each one's isHaveOffer flag is set by matching
 * it against the hintNo order numbers. upOfferHint redoes that matching when the hint list
 * changes, and upData swaps the orders themselves. Row buttons are reported through listener with
 * an OperateType, while a tap on the row itself closes the popup and opens the order status route.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.bean.live.EmployerOrderBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.ui.adapter.MyOrderEmployerAdapter
import com.zaldero.app.live.utils.MyBottomPopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * The caller's data list is changed in place here: upData replaces its contents and the matching
 * pass rewrites its beans' isHaveOffer flags.
 */
class LiveMyOrderEmployerWindow(
    context: Context,
    val data: MutableList<EmployerOrderBean>,
    private var hintNo: List<String>,
    isHome: Boolean = false,
    liveId: String? = null,
    val listener: (type: OperateType, orderBean: EmployerOrderBean) -> Unit
) : MyBottomPopupWindow(context), View.OnClickListener {


    private val mAdapter by lazy { MyOrderEmployerAdapter(isHome, liveId) }


    init {
        setContentView(R.layout.popup_live_my_order_employer)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        val iv_close: ImageView = contentView.findViewById(R.id.iv_close)
        val rv_my_order: RecyclerView = contentView.findViewById(R.id.rv_my_order)
        iv_close.setOnClickListener(this)
        // Only the ids registered here reach the child click listener below, so a new row button
        // needs its id added here as well as a branch in the when.
        mAdapter.addChildClickViewIds(
            R.id.tv_enter_live,
            R.id.tv_cancel_live,
            R.id.tv_finish_order,
            R.id.tv_perfect_order,
            R.id.tv_line_up_worker
        )
        mAdapter.setOnItemChildClickListener { adapter, childView, position ->
            if (childView.isFastClick()) return@setOnItemChildClickListener
            // Position indexes the list last passed to setList.
            val bean = adapter.data[position]  as EmployerOrderBean
            when (childView.id) {
                R.id.tv_finish_order -> {
                    listener.invoke(OperateType.FINISH_ORDER, bean)
                }
                R.id.tv_cancel_live -> {
                    listener.invoke(OperateType.CANCEL_LIVE, bean)
                }
                R.id.tv_perfect_order -> {
                    listener.invoke(OperateType.PERFECT_ORDER, bean)
                }
                R.id.tv_line_up_worker -> {
                    listener.invoke(OperateType.WATCH_LINE_WORKER, bean)
                }
                // Entering the room is the only row button that closes the popup; the others leave
                // it open and only report.
                R.id.tv_enter_live -> {
                    dismiss()
                    listener.invoke(OperateType.ENTER_ROOM, bean)
                }
            }
        }
        val emptyView = contentView.context.layout(R.layout.include_empty_layout)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂未发布过订单"
        mAdapter.setEmptyView(emptyView)
        mAdapter.setOnItemClickListener { adapter, childView, position ->
            if (childView.isFastClick()) return@setOnItemClickListener
            dismiss()
            val bean = adapter.data[position]  as EmployerOrderBean
            // The order status route receives this order's employerOrderNo under the ORDER_NO key.
            ARouter.getInstance()
                .build("/employer/orderStatus")
                .withString("ORDER_NO", bean.employerOrderNo)
                .navigation()
        }
        rv_my_order.initLinearLayoutManager().adapter = mAdapter

        // Every flag is reset to false first, so an order dropped from hintNo loses its mark. For
        // example, orders A1 and A2 with hintNo ["A2"] end up false and true, and a duplicate
        // entry changes nothing.
        data.forEach { item ->
            item.isHaveOffer = false
            hintNo.forEach { nno ->
                if (item.employerOrderNo == nno) {
                    item.isHaveOffer = true
                }
            }
        }
        mAdapter.setList(data)
    }

    /**
     * Fades in and slides up from the bottom, both over 300 ms.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.IN.apply { duration(300) })
            .withTranslation(TranslationConfig.FROM_BOTTOM.apply { duration(300) })
            .toShow()
    }


    /**
     * Fades out and slides down to the bottom over 300 ms.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT.apply { duration(300) })
            .withTranslation(TranslationConfig.TO_BOTTOM.apply { duration(300) })
            .toShow()
    }

    override fun onClick(v: View?) {
        if (v?.isFastClick() == true) return
        when (v?.id) {
            R.id.iv_close -> {
                dismiss()
            }
        }
    }

    /**
     * The isHaveOffer flags are not recomputed here and stay as the incoming beans carry them
     * until upOfferHint runs.
     */
    fun upData(list: List<EmployerOrderBean>) {
        data.clear()
        data.addAll(list)
        mAdapter.setList(list)
    }

    /**
     * Keeps the new hint list for later passes, then repeats the reset-and-match pass over the
     * current data and redraws.
     */
    fun upOfferHint(mutableList: List<String>) {
        hintNo = mutableList
        data.forEach { item ->
            item.isHaveOffer = false
            hintNo.forEach { nno ->
                if (item.employerOrderNo == nno) {
                    item.isHaveOffer = true
                }
            }
        }
        mAdapter.setList(data)
    }

}
