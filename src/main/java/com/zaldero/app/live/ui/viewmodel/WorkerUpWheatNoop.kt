package com.zaldero.app.live.ui.viewmodel

class WorkerUpWheatNoop {
    /**
     * Any result, null included, is accepted and dropped.
     */
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") result: Any?) {}
}
