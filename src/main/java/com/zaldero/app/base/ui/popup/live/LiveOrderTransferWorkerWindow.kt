/*
 * Shows a bottom popup telling a worker that the employer has moved an order, and asks whether to
 * follow it. orderSource chooses the title and message, and the same order card as the other live
 * popups shows the order's details. Each of the two buttons reports a fixed choice code together
 * with order.orderNo to the required listener, then closes the popup.
 */
package com.zaldero.app.base.ui.popup.live

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.live.LiveEmployerBaseOrder
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.order.OrderCardView

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * 转移订单
 */
class LiveOrderTransferWorkerWindow(
    context: Context,
    val order: LiveEmployerBaseOrder,val listener:(Int,String)->Unit
) : BasePopupWindow(context), View.OnClickListener {

    init {
        setContentView(R.layout.popup_live_order_transfer_worker)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        initListener()
        init()
    }

    private fun initListener() {
        contentView.run {
            findViewById<ShapeTextView>(R.id.tv_cancel).setOnClickListener(this@LiveOrderTransferWorkerWindow)
            findViewById<ShapeTextView>(R.id.tv_go).setOnClickListener(this@LiveOrderTransferWorkerWindow)
        }
    }

    /**
     * Content is filled in once, when the view is created, so later changes to order are not
     * shown.
     */
    private fun init() {
        contentView.run {
            var title = ""
            var msg = ""
            // Values 1, 2 and 3 pick three different transfer destinations. Any other orderSource
            // keeps title and message at their initial empty values.
            when(order.orderSource){
                1 -> {
                    title = "雇主已转移订单到极速找活"
                    msg = "您是否跟随雇主转移极速找活，如同意，则可以正常报价或抢单；如不同意则取消订单"
                }
                2 ->{
                    title = "雇主已转移订单到找活大厅"
                    msg = "您是否跟随雇主转移找活大厅，如同意，则可以正常报价或抢单；如不同意则取消订单"
                }
                3 ->{
                    title = "雇主已转移订单到其他直播间"
                    msg = "您是否跟随雇主转移直播间，如同意，则正常排队；如不同意则取消订单"
                }
            }
            findViewById<ShapeTextView>(R.id.tv_title).text = title
            findViewById<TextView>(R.id.tv_content_msg).text = msg
            // When everyoneSalary is null, a fixed text label replaces the price; otherwise the
            // toMoney result is prefixed with the yuan sign.
            val salary = order.everyoneSalary?.run { "￥${toMoney()}" }?:"工人报价"
            findViewById<OrderCardView>(R.id.order_card).steValue(
                OrderCardView.OrderCardBean(role = RoleEnum.WORKER.role,
                    content = order.content,
                    salary = salary,
                    startDate = order.workStartTime,
                    endDate = order.workEndTime,
                    title = order.skill,
                    workerNum = order.workerNum,
                    address = order.workAddress)
            )

        }
    }

    override fun onClick(v: View?) {
        // A tap for which isFastClick returns true does nothing, so the listener is not called for
        // it.
        if (v?.isFastClick() == true) return
        when (v?.id) {
            // tv_cancel sends code 1 and tv_go sends code 2. The listener runs before dismiss in
            // both branches.
            R.id.tv_cancel -> {
                listener(1,order.orderNo)
                this.dismiss()
            }
            R.id.tv_go -> {
                listener(2,order.orderNo)
                this.dismiss()
            }
        }
    }

    /**
     * Fades in while sliding up from the bottom, with both effects lasting 300 ms.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.IN.duration(300L))
            .withTranslation(TranslationConfig.FROM_BOTTOM.duration(300L))
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT.duration(300L))
            .withTranslation(TranslationConfig.TO_BOTTOM.duration(300L))
            .toShow()
    }
}
