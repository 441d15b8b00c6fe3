/*
 * Toasts the error message of a failed rob-hong-bao request; its error type carries the same
 * LiveRobInfoBean response as WorkerRobHongBaoRequest.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.bean.LiveRobInfoBean
import kotlinx.coroutines.CoroutineScope

class WorkerRobHongBaoToast(private val context: Context) :
    suspend (CoroutineScope, Pair<String?, BaseResponseBean<LiveRobInfoBean>>) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
        error: Pair<String?, BaseResponseBean<LiveRobInfoBean>>
    ) {
        // Only the message is shown; the LiveRobInfoBean data in the bean is ignored, and a null
        // message is replaced by an empty string.
        context.showLiveToast(error.first ?: "")
    }
}
