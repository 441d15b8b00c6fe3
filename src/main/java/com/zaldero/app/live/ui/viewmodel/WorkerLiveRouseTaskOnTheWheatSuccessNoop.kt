/*
 * Accepts a scope and any result, and does nothing with either.
 */
package com.zaldero.app.live.ui.viewmodel

import kotlinx.coroutines.CoroutineScope

class WorkerLiveRouseTaskOnTheWheatSuccessNoop : suspend (CoroutineScope, Any?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, data: Any?) {
    }
}
