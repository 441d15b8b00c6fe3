/*
 * Suspends while the repository loads the world voice list for the given area code.
 */
package com.zaldero.app.worker.ui.viewmodel.find

import com.zaldero.app.worker.ui.repository.WorkerRepository

suspend fun WorkerFindOrderViewModel.getWorldVoiceList(areaCode: String) =
    WorkerRepository.getWorldVoiceList(areaCode)
