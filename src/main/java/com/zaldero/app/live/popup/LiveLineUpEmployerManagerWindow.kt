/*
 * Bottom sheet listing queued orders for a room. The given data fills a
 * LineUpEmployerManagerAdapter that is built with roomName. Tapping the perfect or transfer child
 * view sends the matching OperateType and that row's QueueOrderBean to listener, then closes the
 * sheet. Tapping a row opens the order detail route for the current role and leaves the sheet
 * open. Every click path goes through isFastClick first, so rapid repeat taps are dropped.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.bean.QueueOrderBean
import com.zaldero.app.live.ui.adapter.LineUpEmployerManagerAdapter
import com.zaldero.app.live.utils.MyBottomPopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class LiveLineUpEmployerManagerWindow(
    context: Context,
    private val roomName: String,
    val data: List<QueueOrderBean>,
    val listener: (OperateType, info: QueueOrderBean) -> Unit
) : MyBottomPopupWindow(context), View.OnClickListener {
    /**
     * Built lazily on first access in onViewCreated, with the room name passed in from the
     * constructor.
     */
    private val mAdapter by lazy { LineUpEmployerManagerAdapter(roomName) }
    /**
     * Read once on first use, so later role changes in AppManager do not affect routing while this
     * window exists.
     */
    private val mRole by lazy { AppManager.mUserType }
    init {
        setContentView(R.layout.popup_live_line_up_employer)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        val rvLineUpEmployer =
            contentView.findViewById<RecyclerView>(R.id.rv_line_up_employer)
        rvLineUpEmployer.initLinearLayoutManager().adapter = mAdapter
        // The list is filled once, when the view is created. Later changes to data are not pushed
        // to the adapter here.
        mAdapter.setList(data)
        // Only these two child ids reach the child-click listener below. Any other tappable view
        // in a row falls through to the row click.
        mAdapter.addChildClickViewIds(R.id.tv_perfect, R.id.tv_transfer)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (!view.isFastClick()) {
                // The position indexes the adapter's current list, which holds the QueueOrderBean
                // items set above, so the cast matches.
                val info = adapter.data[position] as QueueOrderBean
                if (view.id == R.id.tv_perfect) {
                    listener.invoke(OperateType.PERFECT_ORDER, info)
                    dismiss()
                } else if (view.id == R.id.tv_transfer) {
                    listener.invoke(OperateType.TRANSFER_ORDER, info)
                    dismiss()
                }
            }
        }
        // Unlike the child actions, this does not dismiss, so the sheet remains after navigation.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (!view.isFastClick()) {
                val queueOrderBean = adapter.data[position] as QueueOrderBean
                // A role equal to RoleEnum.WORKER.role goes to the worker order detail, and every
                // other role goes to the employer one.
                ARouter.getInstance().build(
                    if (mRole == RoleEnum.WORKER.role) "/worker/orderDetail" else "/employer/orderDetail"
                )
                    .withString("ORDER_NO", queueOrderBean.orderNo)
                    .withInt("orderSource", 3)
                    .withString("fromLiveId",queueOrderBean.liveId)
                    .navigation()
            }
        }
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.IN.duration(300))
            .withTranslation(TranslationConfig.FROM_BOTTOM.duration(300))
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT.duration(300))
            .withTranslation(TranslationConfig.TO_BOTTOM.duration(300))
            .toShow()
    }

    /**
     * Handles only the close icon. The fast-click check comes first, so a second tap in quick
     * succession is ignored.
     */
    override fun onClick(v: View?) {
        if(v?.isFastClick() == true){
            return
        }
        when (v?.id) {
            R.id.iv_close -> dismiss()
        }
    }
}
