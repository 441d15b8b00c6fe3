/*
 * Toasts the error message of a failed live-queue worker request, acting as a suspend function
 * object that takes a scope and an error pair.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.bean.LiveWorker
import kotlinx.coroutines.CoroutineScope

//接口请求错误具体信息
class WorkerGetLiveQueueWorkerToast(private val context: Context) :
    suspend (CoroutineScope, Pair<String?, BaseResponseBean<List<LiveWorker>>>) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
        error: Pair<String?, BaseResponseBean<List<LiveWorker>>>
    ) {
        // Only the message is read; the response bean and scope are ignored, and a null message is
        // replaced by an empty string.
        context.showLiveToast(error.first ?: "")
    }
}
