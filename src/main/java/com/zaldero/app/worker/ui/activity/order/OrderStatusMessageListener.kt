/*
 * Reacts to admin chat messages about the order shown in OrderStatusActivity. Incoming messages
 * are filtered by chat type, admin role, one of three admin subtypes and an orderNo that matches
 * the view model's mOrderNo. Failed and completed orders reload the order status and show a dialog
 * that cannot be cancelled. A worker-list refresh only reloads the worker list. The completed
 * dialog counts down five seconds and then opens the group chat route, and its button makes the
 * same jump early.
 */
package com.zaldero.app.worker.ui.activity.order

import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.color
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.worker.R

/**
 * 订单状态页聊天消息监听。
 */
internal class OrderStatusMessageListener(
    private val activity: OrderStatusActivity,
) : ChatMessageManager.OnMessageListener {
    /**
     * Every message passes through here, but only messages that match the filters below change the
     * page.
     */
    override fun onReceiverMessage(
        userId: String?,
        groupId: String?,
        message: ChatMessageBean,
    ): Boolean {
        if (message.type == MessageType.CHAT_ADMIN && message.role == MessageRole.ADMIN) {
            // A missing adminExt or orderNo key gives null, so the message is dropped unless
            // mOrderNo is also null.
            if ((
                    message.adminType == ChatMessageBean.AdminMessageType.ORDER_FAIL.type ||
                        message.adminType == ChatMessageBean.AdminMessageType.COMPLETED_ORDER.type ||
                        message.adminType == ChatMessageBean.AdminMessageType.ORDER_REFRESH_WOKRER_LIST.type
                    ) &&
                message.adminExt?.get("orderNo")?.toString() == activity.mViewModel.mOrderNo
            ) {
                // Each branch matches exactly one of the three subtypes that the condition above
                // allowed.
                when (message.adminType) {
                    ChatMessageBean.AdminMessageType.ORDER_FAIL.type -> {
                        // The status reload starts before the dialog opens, so the page behind the
                        // dialog updates while the worker reads the failure title.
                        activity.mViewModel.getWorkerOrderStatus(activity.mContext)
                        // The dialog cannot be cancelled by back or by an outside touch, so only
                        // the 知道了 button dismisses it.
                        CustomDialog.Builder(activity.mContext)
                            .setTopBackgroundColor(activity.color(R.color.red))
                            .setTopImage(R.drawable.ic_dialog_error)
                            .setTitle(message.adminTitle)
                            .setTitleTextColor(activity.color(R.color.color_1f))
                            .setTitleTextSize(20)
                            .setBottomRightContent("知道了")
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setBottomRightTextSize(18)
                            .setBottomRightOnClickListener { _, dialog ->
                                dialog.dismiss()
                            }
                            .build()
                            .show()
                    }

                    ChatMessageBean.AdminMessageType.COMPLETED_ORDER.type -> {
                        // As with a failed order, the status reload starts first and the dialog
                        // then shows the admin title and content.
                        activity.mViewModel.getWorkerOrderStatus(activity.mContext)
                        CustomDialog.Builder(activity.mContext)
                            .setTopBackgroundColor(activity.color(R.color.green))
                            .setTopImage(R.drawable.ic_dialog_success)
                            .setTitle(message.adminTitle)
                            .setTitleTextColor(activity.color(R.color.color_1f))
                            .setTitleTextSize(20)
                            .setContent(message.adminContent)
                            .setContentTextColor(activity.color(R.color.color_59))
                            .setContentTextSize(18)
                            .setTimeDown(
                                CustomDialog.TimeDown(5000, 1000) { dialog, time ->
                                    if (time == 0L) {
                                        // When the countdown reaches zero, the dialog closes
                                        // itself and opens the group chat without any tap.
                                        dialog.dismiss()
                                        // groupFinishId is read from adminExt each time, and it is
                                        // passed as a null extra when the key is absent.
                                        ARouter
                                            .getInstance()
                                            .build("/chat/chatParent")
                                            .withString("groupId", message.adminExt?.get("groupFinishId")?.toString())
                                            .navigation()
                                    } else {
                                        // Integer division turns the remaining time into whole
                                        // seconds. For example, 4000 shows 进入群聊(4s), which matches
                                        // the initial 5s label for 5000.
                                        dialog.setBottomRightContent("进入群聊(${time / 1000}s)")
                                    }
                                },
                            )
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setBottomRightContent("进入群聊(5s)")
                            .setBottomRightTextSize(18)
                            .setBottomRightOnClickListener { _, dialog ->
                                dialog.dismiss()
                                // A tap before the countdown ends opens the same chat route early
                                // with the same groupFinishId.
                                ARouter
                                    .getInstance()
                                    .build("/chat/chatParent")
                                    .withString("groupId", message.adminExt?.get("groupFinishId")?.toString())
                                    .navigation()
                            }
                            .build()
                            .show()
                    }

                    ChatMessageBean.AdminMessageType.ORDER_REFRESH_WOKRER_LIST.type -> {
                        // Only the worker list reloads here, with no dialog and no full status
                        // reload.
                        activity.mViewModel.getWorkerOrderStatusWorkerList()
                    }
                }
            }
        }
        // This returns whatever the interface's default implementation returns, for handled and
        // ignored messages alike.
        return super.onReceiverMessage(userId, groupId, message)
    }
}
