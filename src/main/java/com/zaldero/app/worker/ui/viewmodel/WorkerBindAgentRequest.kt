/*
 * Suspending pass-through that sends a phone string to WorkerMyRepository.workerBindAgent.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.ui.repository.WorkerMyRepository

import retrofit2.Response

suspend fun WorkerMyViewModel.requestWorkerBindAgent(phone: String): Response<BaseResponseBean<Boolean>> {
    // The phone is passed on as given, and the Response comes back unchanged.
    return WorkerMyRepository.workerBindAgent(phone)
}
