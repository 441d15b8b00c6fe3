/*
 * Asks the repository to update the push order status, passing 0.
 */
package com.zaldero.app.worker.ui.viewmodel.find

import com.zaldero.app.worker.ui.repository.WorkerRepository

suspend fun WorkerFindOrderViewModel.startPushStatus() =
    WorkerRepository.updatePushOrderStatus(0)
