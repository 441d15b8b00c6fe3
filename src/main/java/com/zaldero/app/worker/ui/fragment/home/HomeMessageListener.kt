/*
 * Reacts to three kinds of admin chat messages delivered through ChatMessageManager. A fresh
 * new-order message opens a timed hint dialog on the fragment's context, replacing any earlier
 * one. An arrears message hands its amount to SupplementaryManager. A missing-deposit message
 * opens a non-cancelable countdown dialog on the top activity, with one button to pay and one to
 * dismiss. All three checks are independent ifs, and the method then returns the interface's
 * default result.
 */
package com.zaldero.app.worker.ui.fragment.home

import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.application.ActivityListManager
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.extend.showHintDialog
import com.zaldero.app.base.manager.SupplementaryManager
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.worker.R
import java.math.BigDecimal

/**
 * The fragment supplies the context, the permission flag for new-order dialogs and the slot that
 * holds the current new-order dialog.
 */
class HomeMessageListener(private val fragment: HomeFragment): ChatMessageManager.OnMessageListener {

    override fun onReceiverMessage(userId: String?, groupId: String?, message: ChatMessageBean): Boolean {
        if (message.type == MessageType.CHAT_ADMIN && message.role == MessageRole.ADMIN && message.adminType == ChatMessageBean.AdminMessageType.NEW_ORDER.type) {
            // 60 * 1000 ms is one minute. With message.time in milliseconds, a message sent 30 s
            // ago shows a dialog, while one sent 90 s ago or arriving while the flag is off is
            // dropped silently.
            if (fragment.isAllowShowNewOrder && (System.currentTimeMillis() - message.time) < 60 * 1000) {
                // Any dialog already shown is dismissed before the field is overwritten, so at
                // most one new-order dialog is open and none is left unreachable.
                fragment.mNewOrderDialog?.dismiss()
                // The dialog counts down for 9000 ms, and its positive button opens the order
                // details for this message.
                fragment.mNewOrderDialog = fragment.mContext.showHintDialog(
                    hint = "你有一个新订单",
                    negativeButtonTxt = "忽略",
                    positiveButtonTxt = "查看详情",
                    timeDownMillis = 1000 * 9,
                    runNegativeStyle = true,
                    positiveClickListener = orderDetailClick(message)
                )
                fragment.mNewOrderDialog?.show()
            }
        }

        if (message.type == MessageType.CHAT_ADMIN && message.role == MessageRole.ADMIN && message.adminType == ChatMessageBean.AdminMessageType.ARREARS.type) {
            // adminContent must hold a decimal number string, because the BigDecimal constructor
            // throws on anything else.
            SupplementaryManager.show(fragment.mContext, BigDecimal(message.adminContent))
        }

        if (message.type == MessageType.CHAT_ADMIN && message.role == MessageRole.ADMIN && message.adminType == ChatMessageBean.AdminMessageType.ORDER_REPAYMENT_DEPOSIT.type) {
            var orderNo: String? = null
            // orderNo stays null when adminExt is null or has no "orderNo" key, and that null is
            // passed on to the payment screen unchanged.
            orderNo = message.adminExt?.getOrDefault("orderNo", null)?.toString()
            // The value is parsed as a Double and then truncated, so "45" and "45.0" both give 45
            // seconds and "45.9" gives 45. A missing key gives 0, and non-numeric text throws.
            val repaymentDuration = (message.adminExt?.getOrDefault("repaymentDuration", null)?.toString()?.toDouble()?.toLong() ?: 0)
            // The countdown runs repaymentDuration * 1000 ms with 1000 ms ticks, and each tick
            // relabels button 0 with the seconds left. For example, with 45 seconds the label
            // starts at 45s, replacing the fixed 60s text on that button.
            CustomDialog
                .Builder(ActivityListManager.top())
                .setTopBackgroundColor(fragment.color(R.color.orange))
                .setTopImage(R.drawable.ic_dialog_money)
                .setTitle("有订单缺失保证金")
                .setTitleTextColor(fragment.color(R.color.color_1f))
                .setTitleTextSize(20)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTimeDown( CustomDialog.TimeDown(repaymentDuration * 1000, 1000) { dialog, timeLong ->
                dialog.setButton(0, "去缴纳保证金(${timeLong / 1000}s)")
                })
                .setButtonGroup(
                    arrayOf(
                        CustomDialog.Group(
                            "去缴纳保证金(60s)",
                            18,
                            0,
                            R.color.color_ffcf00,
                            0,
                            0,
                            20.toDp(),
                            0,
                            24.toDp(),
                            40.toDp(),
                            false,
                            { dialog, view ->
                                dialog.dismiss()
                                // The payment screen is opened by route path with the order number
                                // as the ORDER_NO extra.
                                ARouter
                                    .getInstance()
                                    .build("/worker/OrderPayActivity")
                                    .withString("ORDER_NO", orderNo)
                                    .navigation()
                            }
                        ),
                        CustomDialog.Group(
                            "放弃议价订单",
                            18,
                            0,
                            R.color.white,
                            R.color.color_eb,
                            1.toDp(),
                            20.toDp(),
                            0,
                            16.toDp(),
                            40.toDp(),
                            false,
                            { dialog, view ->
                                dialog.dismiss()
                            }
                        )
                    )
                )
                .build()
                .show()
        }
        // None of the three branches changes the result, so the interface default decides whether
        // handling continues.
        return super.onReceiverMessage(userId, groupId, message)
    }
}
