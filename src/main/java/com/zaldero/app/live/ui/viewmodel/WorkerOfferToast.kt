/*
 * Toasts the error message of a failed offer request, acting as a suspend function object that
 * takes a scope and an error pair.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import kotlinx.coroutines.CoroutineScope

class WorkerOfferToast(private val context: Context) :
    suspend (CoroutineScope, Pair<String?, BaseResponseBean<Any?>>) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
        error: Pair<String?, BaseResponseBean<Any?>>
    ) {
        // The bean and scope are ignored, and a null message is replaced by an empty string.
        context.showLiveToast(error.first ?: "")
    }
}
