/*
 * Stateless dialog callback with one shared instance; it only dismisses the dialog it receives.
 */
package com.zaldero.app.employer.ui.activity.order

import android.view.View
import com.zaldero.app.base.ui.dialog.CustomDialog

internal object DismissDialogListener : ((View, CustomDialog) -> Unit) {
    override fun invoke(v: View, dialog: CustomDialog) {
        dialog.dismiss()
    }
}
