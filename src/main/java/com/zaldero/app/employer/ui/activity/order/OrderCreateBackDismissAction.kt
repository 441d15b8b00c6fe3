/*
 * Reusable dialog button handler that only dismisses the dialog, ignoring the clicked view.
 */
package com.zaldero.app.employer.ui.activity.order

import android.view.View
import com.zaldero.app.base.ui.dialog.CustomDialog

internal object OrderCreateBackDismissAction : (View, CustomDialog) -> Unit {
    override fun invoke(view: View, dialog: CustomDialog) {
        dialog.dismiss()
    }
}
