/*
 * Handles a successful queue cancellation: shows a toast, closes the popup, then has the view
 * model reload the current order and the order or queue list.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.zaldero.app.base.extend.showLiveToast

import razerdp.basepopup.BasePopupWindow

internal suspend fun workerCancelQueueDismiss(
    context: Context,
    popupWindow: BasePopupWindow?,
    model: LiveViewModel,
) {
    context.showLiveToast("取消排队成功")
    // A null popup is skipped, and both reloads still run.
    popupWindow?.dismiss()
    model.getCurrentOrder(context)
    model.getMyOrdersOrMyLineUp(context)
}
