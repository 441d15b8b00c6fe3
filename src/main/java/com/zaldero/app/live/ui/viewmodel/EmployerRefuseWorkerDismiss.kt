/*
 * Shows a fixed success toast, then dismisses up to two popups; a null popup is skipped.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showLiveToast
import razerdp.basepopup.BasePopupWindow

suspend fun LiveViewModel.employerRefuseWorkerDismiss(
    context: Context,
    popupWindow: BasePopupWindow?,
    popupWindow2: BasePopupWindow?
) {
    // The toast is shown before either popup is dismissed.
    context.showLiveToast("操作成功")
    popupWindow?.dismiss()
    popupWindow2?.dismiss()
}
