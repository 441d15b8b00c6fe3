/*
 * A dialog button callback that only dismisses the dialog passed to it. Its view argument is never
 * used.
 */
package com.zaldero.app.worker.ui.activity.order

import android.view.View
import com.zaldero.app.base.ui.dialog.CustomDialog

internal object OrderPayActivitySetPwCloseListener : Function2<View, CustomDialog, Unit> {
    override fun invoke(view: View, dialog: CustomDialog) {
        dialog.dismiss()
    }
}
