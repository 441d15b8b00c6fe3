/*
 * Reports a failed employerDownWheat request by showing the result's message as a toast.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

/**
 * 退出房间失败
 */
suspend fun WorkerHomeViewModel.showEmployerDownWheatError(context: Context, result: Pair<String?, BaseResponseBean<Any>>) {
    // A null message falls back to empty text rather than skipping the toast.
    context.showCustomToast(result.first ?: "")
}
