/*
 * Toasts the error message of a failed handle-invite-up-wheat request, acting as a suspend
 * function object over a scope and an error pair.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import kotlinx.coroutines.CoroutineScope

class WorkerHandleInviteUpWheatToast(private val context: Context) :
    suspend (CoroutineScope, Pair<String?, BaseResponseBean<Any?>>) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
        error: Pair<String?, BaseResponseBean<Any?>>
    ) {
        // The response bean is ignored, and a null message is replaced by an empty string.
        context.showLiveToast(error.first ?: "")
    }
}
