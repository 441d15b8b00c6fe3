/*
 * Defines a suspend extension on WorkerHomeViewModel that takes a string-and-response pair and
 * returns without reading either value.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean

// Failures are ignored.
suspend fun WorkerHomeViewModel.ignoreWorkerLiveRouseTaskOnTheWheatError(pair: Pair<String, BaseResponseBean<Any>>) {
    return
}
