/*
 * A bottom popup listing the worker's queued orders; each row has cancel, offer and enter-live
 * buttons, and the row itself opens order detail. Button taps call the listener with an action
 * code and the row's bean: 1 for cancel, 2 for offer and 3 for enter live. A cancel is refused
 * with a toast when queueStatus is 20. A row tap routes through ARouter to the order detail screen
 * and closes the popup. upData refills the same data list and resets the adapter.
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
import com.zaldero.app.base.bean.live.WorkerLineOrderBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.live.R
import com.zaldero.app.live.ui.adapter.MyLineUpAdapter
import com.zaldero.app.live.utils.MyBottomPopupWindow

import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class LiveMyLineUpWorkerWindow(
    context: Context,
    var data: MutableList<WorkerLineOrderBean>,
    val liveId: String? = null,
    private val isHome: Boolean = false,
    val listener: (Int, WorkerLineOrderBean) -> Unit
) : MyBottomPopupWindow(context), View.OnClickListener {

    /**
     * liveId and isHome are passed to the adapter once, on first use.
     */
    private val mAdapter by lazy {
        MyLineUpAdapter(
            liveId = liveId,
            isHome = isHome
        )
    }

    init {
        setContentView(R.layout.popup_live_my_line_up)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        contentView.findViewById<RecyclerView>(R.id.rv_my_line_up).run {
            initLinearLayoutManager()
            adapter = mAdapter
        }

        // Child views must be registered here, otherwise setOnItemChildClickListener never
        // receives their clicks.
        mAdapter.addChildClickViewIds(
            R.id.tv_cancel_line_up, R.id.tv_offer,
            R.id.tv_enter_live
        )
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.isFastClick()) {
                return@setOnItemChildClickListener
            }

            val mData = adapter.data[position] as WorkerLineOrderBean
            when (view.id) {
                R.id.tv_cancel_line_up -> {
                    // 20：发言中
                    if (mData.queueStatus ==20){
                        // The listener is not called, so no cancel request is made for a seat that
                        // is speaking.
                        contentView.context.showCustomToast("您当前正在麦位发言,不可取消")
                        return@setOnItemChildClickListener
                    }
                    listener(1, mData)
                }
                R.id.tv_offer -> {
                    // Offer leaves the popup open, as cancel does.
                    listener(2, mData)
                }
                R.id.tv_enter_live -> {
                    // Enter live is the only button that closes the popup, and it does so before
                    // notifying the listener.
                    dismiss()
                    listener(3, mData)
                }
            }
        }

        //空页面视图
        val mEmptyView = contentView.context.layout(R.layout.include_empty_layout)
        // Shown by the adapter whenever the list is empty.
        mEmptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无排队订单"
        mAdapter.setEmptyView(mEmptyView)

        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemClickListener

            val bean = adapter.data[position] as WorkerLineOrderBean
            // isLive is the inverse of isHome, orderSource is fixed at 3, and fromLiveId comes
            // from the row rather than from this window's liveId.
            ARouter.getInstance().build("/worker/orderDetail")
                .withString("ORDER_NO", bean.employerOrderNo)
                .withBoolean("isLive", !isHome)
                .withInt("orderSource", 3)
                .withString("fromLiveId", bean.liveId)
                .navigation()
            dismiss()
        }

        // Shows the list passed to the constructor.
        mAdapter.setList(data)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN.duration(300))
            .withTranslation(TranslationConfig.FROM_BOTTOM.duration(300))
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT.duration(300))
            .withTranslation(TranslationConfig.TO_BOTTOM.duration(300))
            .toShow()
    }

    override fun onClick(v: View?) {
        // A null view skips the fast-click check and then matches no branch.
        if (v != null && v.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.iv_close -> {
                dismiss()
            }
        }
    }

    fun upData(list: List<WorkerLineOrderBean>) {
        // Clears and refills the MutableList passed to the constructor, so its owner sees the new
        // contents too.
        data.clear()
        data.addAll(list)
        mAdapter.setList(data)
    }
}
