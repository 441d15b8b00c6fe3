/*
 * Countdown tick for a dialog: at zero it dismisses the dialog, otherwise the first button shows
 * the whole seconds left, so 4500 ms shows 4s.
 */
package com.zaldero.app.worker.ui.fragment.home

import com.zaldero.app.base.ui.dialog.CustomDialog

object MarginCountdownAction : (CustomDialog, Long) -> Unit {
    override fun invoke(dialog: CustomDialog, millis: Long) {
        if (millis == 0L) {
            dialog.dismiss()
        } else {
            dialog.setButtonGroupContent(0, "去缴纳保证金(${millis/1000}s)")
        }
    }
}
