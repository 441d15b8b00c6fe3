/*
 * Shows a bottom popup listing the workers queued on an order, and reports the user's choices
 * through the listener as an OperateType with a worker, or with null for the price action. Once
 * the content view exists, the given workers are copied into mList, which both adapters share.
 * Only one adapter is attached, picked by order ownership and managerRole. upData later swaps the
 * list contents and resets both adapters, so whichever one is shown stays in step.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveWorker
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.ui.adapter.ChooseWorkerAdapter
import com.zaldero.app.live.ui.adapter.LineUpWorkerAdapter
import com.zaldero.app.live.utils.MyBottomPopupWindow

import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * 排队的工人
 */
class LiveLineUpWorkerWindow constructor(
    context: Context,
    val data: MutableList<LiveWorker>,
    private val isCurrentOrder: Boolean, //是否是当前订单
    private val isMyOrder: Boolean, //是否是我的订单
    private val isBuy: Boolean? = null,
    //当前用户身份
    private val managerRole:Int? =null,
    val listener: ((OperateType, LiveWorker?) -> Unit)? = null
) : MyBottomPopupWindow(context), View.OnClickListener {

    /**
     * Working copy shared by both adapters. data itself is never changed here, so the isBuy check
     * below, which reads data, is not affected by upData.
     */
    private val mList = mutableListOf<LiveWorker>()

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        mList.addAll(data)
        mAdapter.setList(mList)
        mChooseAdapter.setList(mList)
        mAdapter.addChildClickViewIds(R.id.tv_oneself_offer)
        // Used only when the plain adapter is attached: the tapped row is read from the adapter's
        // own list, the offer is reported, and the popup closes right after.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemChildClickListener
            val getItem: LiveWorker =
                adapter.data[position] as LiveWorker
            listener?.invoke(OperateType.WORKER_OFFER, getItem)
            dismiss()
        }
        mChooseAdapter.addChildClickViewIds(
            R.id.tv_choose_he,
            R.id.tv_refuse,
            R.id.tv_invite
        )
        // Unlike the offer click, these three actions leave the popup open, so the caller can
        // refresh it through upData.
        mChooseAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.isFastClick()) return@setOnItemChildClickListener
            when (view.id) {
                //选他
                R.id.tv_choose_he -> {
                    //回调选中了哪一位工人
                    listener?.invoke(OperateType.CHOOSE_HE, mList[position])
                }
                //屏蔽
                R.id.tv_refuse -> {
                    //回调选中了哪一位工人
                    listener?.invoke(OperateType.REFUSE, mList[position])
                }
                //邀请上麦
                R.id.tv_invite -> {
                    listener?.invoke(OperateType.INVITE_UPPER_WHEAT, mList[position])
                }
            }
        }

        val emptyView = contentView.context.layout(R.layout.include_empty_layout)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无排队工人"
        // The first matching branch wins. isMyOrder alone is enough; otherwise managerRole 1, 2 or
        // 3 also gets the choosing rows, and null or any other role falls to the plain list. For
        // example, isMyOrder false with managerRole 2 shows ChooseWorkerAdapter, while managerRole
        // null shows LineUpWorkerAdapter.
        when {
            isMyOrder -> {
                contentView.findViewById<RecyclerView>(R.id.rv_line_up_worker).initLinearLayoutManager().adapter = mChooseAdapter
                mChooseAdapter.setEmptyView(emptyView)
            }
            null != managerRole && managerRole==1 -> {
                contentView.findViewById<RecyclerView>(R.id.rv_line_up_worker).initLinearLayoutManager().adapter = mChooseAdapter
                mChooseAdapter.setEmptyView(emptyView)
            }
            null != managerRole && managerRole==2 -> {
                contentView.findViewById<RecyclerView>(R.id.rv_line_up_worker).initLinearLayoutManager().adapter = mChooseAdapter
                mChooseAdapter.setEmptyView(emptyView)
            }
            null != managerRole && managerRole==3 -> {
                contentView.findViewById<RecyclerView>(R.id.rv_line_up_worker).initLinearLayoutManager().adapter = mChooseAdapter
                mChooseAdapter.setEmptyView(emptyView)
            }
            else -> {
                contentView.findViewById<RecyclerView>(R.id.rv_line_up_worker).initLinearLayoutManager().adapter = mAdapter
                mAdapter.setEmptyView(emptyView)
            }
        }
        // The pay button is made visible only when isBuy is explicitly false (not null) and the
        // first worker list had entries; otherwise it keeps the visibility from the layout.
        if (isBuy == false && data.isNotEmpty()) {
            contentView.findViewById<ShapeTextView>(R.id.tv_pay).visibility = View.VISIBLE
        }
        // The popup is dismissed before WATCH_PRICE is sent, and the callback carries no worker.
        contentView.findViewById<ShapeTextView>(R.id.tv_pay).setOnClickListener {
            dismiss()
            listener?.invoke(OperateType.WATCH_PRICE, null)
        }
    }

    /**
     * Fades in and slides up from the bottom, both over 300 ms.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN.apply { duration(300) })
            .withTranslation(TranslationConfig.FROM_BOTTOM.apply { duration(300) }).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT.apply { duration(300) })
            .withTranslation(TranslationConfig.TO_BOTTOM.apply { duration(300) }).toShow()
    }

    override fun onClick(v: View?) {
        // Repeated taps within the fast-click window are dropped before the close button is
        // checked.
        if (v != null && v.isFastClick()) return
        if (v?.id == R.id.iv_close) dismiss()

    }

    private val mChooseAdapter by lazy {
        ChooseWorkerAdapter(isCurrentOrder,managerRole)
    }

    private val mAdapter by lazy {
        LineUpWorkerAdapter()
    }

    // set after the list and adapters, since setting the content view triggers onViewCreated
    init {
        setContentView(R.layout.popup_live_line_up_worker)
    }


    fun upData(workers: List<LiveWorker>) {
        // Updates are ignored unless the popup belongs to the current order. Otherwise the
        // contents of mList are replaced in place, and both adapters get the same list.
        if (!isCurrentOrder) (return)
        mList.clear()
        mList.addAll(workers)
        mAdapter.setList(mList)
        mChooseAdapter.setList(mList)
    }
}
