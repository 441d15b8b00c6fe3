/*
 * Toasts a queue-worker result's message, if it has one.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.bean.LiveWorker

internal fun LiveViewModel.showEmployerMineQueueWorkerToast(
    context: Context,
    result: Pair<String?, BaseResponseBean<List<LiveWorker>>>
) {
    // A null message skips the toast call entirely instead of passing an empty string.
    result.first?.let {
        context.showLiveToast(it)
    }
}
