/*
 * Makes the same repository call as startPushStatus, but passes 1.
 */
package com.zaldero.app.worker.ui.viewmodel.find

import com.zaldero.app.worker.ui.repository.WorkerRepository

suspend fun WorkerFindOrderViewModel.stopPushStatus() =
    WorkerRepository.updatePushOrderStatus(1)
