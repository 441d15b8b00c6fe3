/*
 * Suspending call that passes the worker and employer order numbers to
 * LiveRepository.chooseLineUpWorker and returns its result.
 */
package com.zaldero.app.live.ui.viewmodel

import com.zaldero.app.live.ui.repository.LiveRepository

class ChooseWorkerRequest(private val workerOrderNo:String, private val employerOrderNo:String) {
    suspend operator fun invoke() = LiveRepository.chooseLineUpWorker(workerOrderNo, employerOrderNo)
}
