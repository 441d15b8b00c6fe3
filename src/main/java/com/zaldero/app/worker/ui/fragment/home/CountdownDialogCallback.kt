package com.zaldero.app.worker.ui.fragment.home

import com.zaldero.app.base.ui.dialog.CustomDialog

/** Countdown callback: updates the first button's text with the remaining seconds and dismisses the dialog at zero. */
val CountdownDialogCallback: (CustomDialog, Long) -> Unit = { dialog, remaining ->
    if (remaining == 0L) {
        dialog.dismiss()
    } else {
        dialog.setButtonGroupContent(0, "去缴纳保证金(${remaining / 1000}s)")
    }
}
