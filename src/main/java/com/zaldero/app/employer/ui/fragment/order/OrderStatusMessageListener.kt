/*
 * Reacts to admin chat messages about the order shown in an OrderStatusPageFragment. A message is
 * handled only if its type is CHAT_ADMIN, its role is ADMIN, its adminType is one of three order
 * events, and its adminExt "orderNo" equals the order number held in the fragment's view model. An
 * order-failure event refreshes the host OrderStatusActivity and shows an error dialog. A
 * completion event refreshes it and shows a success dialog that counts down and then opens the
 * finished group chat. A worker-list refresh event reloads the worker list, and every message is
 * then passed on to the interface's default handling.
 */
package com.zaldero.app.employer.ui.fragment.order

import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.color
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.employer.ui.activity.order.OrderStatusActivity
import com.zaldero.app.worker.R

class OrderStatusMessageListener(
    private val fragment: OrderStatusPageFragment
) : ChatMessageManager.OnMessageListener {
    override fun onReceiverMessage(
        userId: String?,
        groupId: String?,
        message: ChatMessageBean
    ): Boolean {
        if (message.type == MessageType.CHAT_ADMIN &&
            message.role == MessageRole.ADMIN
        ) {

            // Only these three admin types are acted on; any other admin message falls straight
            // through to the default handling.
            if (message.adminType == ChatMessageBean.AdminMessageType.ORDER_FAIL.type ||
                message.adminType == ChatMessageBean.AdminMessageType.COMPLETED_ORDER.type ||
                message.adminType == ChatMessageBean.AdminMessageType.ORDER_REFRESH_WOKRER_LIST.type
            ) {
                // Kotlin's == on two nulls is true, so a message without "orderNo" still matches
                // when the view model holds no order yet. Both dialog branches cast the fragment's
                // activity to OrderStatusActivity, so the fragment must be hosted there or the
                // cast throws.
                if (message.adminExt?.get("orderNo")?.toString() ==
                    fragment.mViewModel.mOrderStatusBean.value?.orderNo) {
                    // 流单
                    if (message.adminType == ChatMessageBean.AdminMessageType.ORDER_FAIL.type) {
                        (fragment.mActivity as OrderStatusActivity).refresh()

                        // The failure dialog can't be closed with back or an outside touch; only
                        // the "知道了" button dismisses it.
                        CustomDialog.Builder(fragment.mContext)
                            .setTopBackgroundColor(fragment.color(R.color.red))
                            .setTopImage(R.drawable.ic_dialog_error)
                            .setTitle(message.adminTitle)
                            .setTitleTextColor(fragment.color(R.color.color_1f))
                            .setTitleTextSize(20)
                            .setBottomRightContent("知道了")
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setBottomRightTextSize(18)
                            .setBottomRightOnClickListener { _, dialog -> dialog.dismiss() }
                            .build()
                            .show()

                    } else
                    //完工
                        if (message.adminType == ChatMessageBean.AdminMessageType.COMPLETED_ORDER.type) {
                            (fragment.mActivity as OrderStatusActivity).refresh()
                            // The countdown runs for 5000 ms with 1000 ms ticks, and the tick
                            // callback rewrites the button label that starts as "进入群聊(5s)".
                            // Tapping the button and the countdown reaching zero both dismiss the
                            // dialog and open the same chat route.
                            CustomDialog.Builder(fragment.mContext)
                                .setTopBackgroundColor(fragment.color(R.color.green))
                                .setTopImage(R.drawable.ic_dialog_success)
                                .setTitle(message.adminTitle)
                                .setTitleTextColor(fragment.color(R.color.color_1f))
                                .setTitleTextSize(20)
                                .setContent(message.adminContent)
                                .setContentTextColor(fragment.color(R.color.color_59))
                                .setContentTextSize(18)
                                .setTimeDown(CustomDialog.TimeDown(
                                    5000L,
                                    1000L,
                                    { dialog, times ->
                                        if (times == 0L) {
                                            // When the countdown reports 0, the dialog closes
                                            // itself and navigates using the groupFinishId from
                                            // adminExt. If that id is missing, null is passed as
                                            // groupId.
                                            dialog.dismiss()
                                            ARouter.getInstance().build("/chat/chatParent")
                                                .withString("groupId",
                                                    message.adminExt?.get("groupFinishId")
                                                        ?.toString())
                                                .navigation()
                                        } else {
                                            // times is treated as milliseconds left. For example,
                                            // 3000 shows "3s", and integer division floors 2500
                                            // down to "2s".
                                            dialog.setBottomRightContent("进入群聊(${times / 1000}s)")
                                        }
                                    }
                                ))
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .setBottomRightContent("进入群聊(5s)")
                                .setBottomRightTextSize(18)
                                .setBottomRightOnClickListener { _, dialog ->
                                    dialog.dismiss()
                                    ARouter.getInstance().build("/chat/chatParent")
                                        .withString("groupId",
                                            message.adminExt?.get("groupFinishId")
                                                ?.toString())
                                        .navigation()
                                }
                                .build()
                                .show()
                        } else {
                            // The only remaining case is ORDER_REFRESH_WOKRER_LIST, which reloads
                            // the worker list. If no order number is held, an empty string is sent
                            // instead.
                            fragment.mViewModel.getEmployerOrderStatusWorkerList(
                                fragment.mViewModel.mOrderStatusBean.value?.orderNo
                                    ?: ""
                            )
                        }
                }
            }
        }
        // The listener always returns the interface default's result, even after it has handled
        // the message itself.
        return super.onReceiverMessage(userId, groupId, message)
    }
}
