/*
 * Confirms a successful cancellation with a fixed toast, then sets the view model's cancel result
 * to true.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showCustomToast

/**
 * 取消订单成功
 */
suspend fun WorkerHomeViewModel.showCancelOrderSuccess(context: Context) {
    context.showCustomToast("订单取消成功")
    mWorkerCancelOrderResult.value = true
}
