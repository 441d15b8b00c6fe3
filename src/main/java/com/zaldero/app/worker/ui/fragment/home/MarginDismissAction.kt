/*
 * Click handler that only dismisses the dialog it belongs to and ignores the clicked view.
 */
package com.zaldero.app.worker.ui.fragment.home

import android.view.View
import com.zaldero.app.base.ui.dialog.CustomDialog

object MarginDismissAction : (CustomDialog, View) -> Unit {
    override fun invoke(dialog: CustomDialog, view: View) {
        dialog.dismiss()
    }
}
