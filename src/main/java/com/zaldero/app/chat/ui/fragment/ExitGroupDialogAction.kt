package com.zaldero.app.chat.ui.fragment

import android.view.View
import com.zaldero.app.base.ui.dialog.CustomDialog

/**
 * A dialog button action that only dismisses the dialog and ignores the clicked view.
 */
internal object ExitGroupDialogAction : (CustomDialog, View) -> Unit {
    override fun invoke(
        dialog: CustomDialog,
        v: View
    ) {
        dialog.dismiss()
    }
}
