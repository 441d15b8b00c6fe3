/*
 * Handles confirmation in the order-create dialog. It dismisses the dialog and opens the
 * order-create route with the detail screen's order, employer id and customer service id.
 */
package com.zaldero.app.employer.ui.activity.order

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.ui.dialog.CustomDialog

internal class OrderCreateDialogListener(
    private val activity: CustomerServiceOrderDetailActivity,
) : (View, CustomDialog) -> Unit {

    override fun invoke(view: View, dialog: CustomDialog) {
        dialog.dismiss()

        // Request code 99 sends the create screen's result back to mActivity.
        ARouter.getInstance()
            .build("/employer/orderCreate")
            .withSerializable("orderInfo", activity.mOrderInfo)
            .withString("employerId", activity.mEmployerId)
            .withString("customerServiceId", activity.mCustomerServiceId)
            .navigation(activity.mActivity, 99)
    }
}
