/*
 * Confirms a successful hostChooseWorkerOnWheat call with a fixed toast.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.zaldero.app.base.extend.showLiveToast

/**
 * LiveViewModel.hostChooseWorkerOnWheat 成功时提示。
 */
internal fun hostChooseWorkerOnWheatSuccess(context: Context) {
    // Unlike hostChooseWorkerSuccess, no popup window is dismissed here.
    context.showLiveToast("选择成功")
}
