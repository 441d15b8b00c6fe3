/*
 * Reports a successful queue cancellation with a fixed toast, then raises the view model's result
 * flag.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showCustomToast

internal fun showWorkerCancelQueueSuccess(context: Context, model: WorkerHomeViewModel) {
    context.showCustomToast("取消排队成功")
    // Anything reading mCancelQueueResult sees true only after the toast has been shown.
    model.mCancelQueueResult.value = true
}
