/*
 * Confirms a successful hostChooseWorker call with a fixed toast, then dismisses the given popup
 * window.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.zaldero.app.base.extend.showLiveToast

import razerdp.basepopup.BasePopupWindow

/**
 * LiveViewModel.hostChooseWorker 成功时提示并关闭弹窗。
 */
internal fun hostChooseWorkerSuccess(context: Context, window: BasePopupWindow?) {
    context.showLiveToast("选择成功")
    // A null window is allowed; then only the toast is shown.
    window?.dismiss()
}
