/*
 * Click handler that closes the dialog, then routes to the order payment screen with the stored
 * order number under ORDER_NO.
 */
package com.zaldero.app.worker.ui.fragment.home

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.ui.dialog.CustomDialog

class MarginOrderPayAction(private val orderNo: String) : (CustomDialog, View) -> Unit {
    override fun invoke(dialog: CustomDialog, view: View) {
        dialog.dismiss()
        ARouter.getInstance().build("/worker/OrderPayActivity")
            .withString("ORDER_NO", orderNo)
            .navigation()
    }
}
