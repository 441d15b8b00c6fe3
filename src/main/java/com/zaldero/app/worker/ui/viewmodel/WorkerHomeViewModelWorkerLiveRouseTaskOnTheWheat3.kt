package com.zaldero.app.worker.ui.viewmodel

// Failures are ignored.
suspend fun WorkerHomeViewModel.workerLiveRouseTaskOnTheWheat3(error: Any?) {
    // A null error is accepted and, like any other value, changes nothing.
    return
}
