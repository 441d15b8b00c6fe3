/*
 * Reports a failed order cancellation by showing the result's message as a toast.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 取消订单失败
 */
suspend fun WorkerHomeViewModel.showCancelOrderError(
    context: Context,
    result: Pair<String?, BaseResponseBean<Any>>
) {
    // A null message still triggers the toast, passed as empty text.
    context.showCustomToast(result.first ?: "")
}
