/*
 * Shows the optional message from a bind-agent result pair as a custom toast.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

fun WorkerMyViewModel.showWorkerBindAgentToast(
    context: Context,
    it: Pair<String?, BaseResponseBean<Boolean>>
) {
    val msg = it.first
    // A null message skips the toast, and the Boolean response bean is unread.
    if (msg != null) {
        context.showCustomToast(msg)
    }
}
