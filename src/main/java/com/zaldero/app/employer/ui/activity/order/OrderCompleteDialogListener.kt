/*
 * Handles confirmation in the order-complete dialog. It dismisses the dialog, returns the current
 * order to the caller as an activity result and closes the detail screen.
 */
package com.zaldero.app.employer.ui.activity.order

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.chat.bean.ChatMessageContentBean

internal class OrderCompleteDialogListener(
    private val activity: CustomerServiceOrderDetailActivity,
) : (View, CustomDialog) -> Unit {

    override fun invoke(view: View, dialog: CustomDialog) {
        dialog.dismiss()

        // With no mOrderInfo no result is set, yet the activity still finishes below. The caller
        // then receives the default canceled result.
        activity.mOrderInfo?.run {
            val order = ChatMessageContentBean.CustomerServiceOrder(
                orderNo,
                content,
                workStartTime,
                workEndTime,
                offerType,
                totalSalary,
                workAddress,
                settlement,
                workAge,
                workSex,
                1
            )

            activity.setResult(
                Activity.RESULT_OK,
                Intent().putExtra("order", order)
            )
        }
        activity.finish()
    }
}
