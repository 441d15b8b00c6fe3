/*
 * Holds one order number and forwards it to LiveRepository.hostChooseWorker when invoked.
 */
package com.zaldero.app.live.ui.viewmodel

import com.zaldero.app.live.ui.repository.LiveRepository

/** 房主选定工人 */
class HostChooseWorkerRequest(private val orderNo: String) {
    /**
     * Nothing is caught here, so repository failures reach the caller.
     */
    suspend operator fun invoke() = LiveRepository.hostChooseWorker(orderNo)
}
