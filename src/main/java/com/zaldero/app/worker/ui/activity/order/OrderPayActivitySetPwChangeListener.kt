/*
 * A dialog button callback that dismisses the given dialog first, then routes to
 * /app/changePayPasswordCode with no extras.
 */
package com.zaldero.app.worker.ui.activity.order

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.ui.dialog.CustomDialog

internal object OrderPayActivitySetPwChangeListener : Function2<View, CustomDialog, Unit> {
    override fun invoke(v: View, dialog: CustomDialog) {
        dialog.dismiss()
        ARouter.getInstance().build("/app/changePayPasswordCode").navigation()
    }
}
