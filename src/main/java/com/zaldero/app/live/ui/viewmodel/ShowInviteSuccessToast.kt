/*
 * Shows a fixed success toast, then closes the given popup when one is supplied.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.zaldero.app.base.extend.showLiveToast

import razerdp.basepopup.BasePopupWindow

internal fun showInviteSuccessToast(
    context: Context,
    popupWindow: BasePopupWindow?,
) {
    context.showLiveToast("邀请成功")
    // A null popup skips the dismissal, but the toast is still shown.
    popupWindow?.dismiss()
}
