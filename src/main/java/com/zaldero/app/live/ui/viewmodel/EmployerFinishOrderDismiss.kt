/*
 * Dismisses the given popup, and does nothing when it is null.
 */
package com.zaldero.app.live.ui.viewmodel

import razerdp.basepopup.BasePopupWindow

private fun employerFinishOrderDismiss(popupWindow: BasePopupWindow?) {
    popupWindow?.dismiss()
}
