/*
 * Accepts a scope and an error pair like the toast handlers, but ignores both, so this failure
 * produces no feedback.
 */
package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import kotlinx.coroutines.CoroutineScope

class WorkerLiveRouseTaskOnTheWheatFailureNoop :
    suspend (CoroutineScope, Pair<String?, BaseResponseBean<Any?>>) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, data: Pair<String?, BaseResponseBean<Any?>>) {
    }
}
