/*
 * Wraps the popup window's changeDuration call as a no-argument callback.
 */
package com.zaldero.app.employer.ui.popup

class ChangeDurationAction(private val window: OrderWorkTimePopupWindow) : () -> Unit {
    override fun invoke() {
        window.changeDuration()
    }
}
