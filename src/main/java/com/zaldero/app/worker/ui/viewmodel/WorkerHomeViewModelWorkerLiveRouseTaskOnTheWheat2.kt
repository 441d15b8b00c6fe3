package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean

// The successful result is not used.
suspend fun WorkerHomeViewModel.workerLiveRouseTaskOnTheWheat2(pair: Pair<String, BaseResponseBean<Any>>) {
    // Returns at once without suspending and changes no state.
    return
}
