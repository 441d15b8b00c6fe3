package com.zaldero.app.worker.ui.viewmodel

// The successful result is not used.
suspend fun WorkerHomeViewModel.ignoreWorkerLiveRouseTaskOnTheWheatResult(result: Any?) {
    // A null result is accepted and, like any other value, changes nothing.
    return
}
