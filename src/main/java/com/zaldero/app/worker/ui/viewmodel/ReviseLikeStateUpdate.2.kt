package com.zaldero.app.worker.ui.viewmodel

// Publishes [praiseStatus, position] so observers can update the liked item.
fun WorkerMyViewModel.updateReviseLikeState(praiseStatus: Int, position: Int) {
    // Order matters: observers read index 0 as status and index 1 as position.
    val list = mutableListOf(praiseStatus, position)
    mReviseLike.value = list
}
