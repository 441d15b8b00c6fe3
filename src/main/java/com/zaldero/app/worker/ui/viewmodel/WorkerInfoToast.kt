/*
 * Shows the optional message from a worker-info result pair as a custom toast.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.worker.bean.MyInfoBean

fun WorkerMyViewModel.showWorkerInfoToast(
    context: Context,
    it: Pair<String?, BaseResponseBean<MyInfoBean>>
) {
    val msg = it.first
    // A null message skips the toast, and the MyInfoBean in the pair's second value is never read.
    if (msg != null) {
        context.showCustomToast(msg)
    }
}
