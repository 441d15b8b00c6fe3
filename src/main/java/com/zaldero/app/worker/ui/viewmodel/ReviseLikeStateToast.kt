/*
 * Shows the optional message from a like-state result pair as a custom toast.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

fun WorkerMyViewModel.showReviseLikeStateToast(
    context: Context,
    it: Pair<String?, BaseResponseBean<Boolean>>
) {
    val msg = it.first
    // A null message skips the toast, and the pair's second value is never read.
    if (msg != null) {
        context.showCustomToast(msg)
    }
}
