/*
 * Defines a suspend extension on WorkerHomeViewModel that passes the live ID to LiveRepository and
 * returns its raw Retrofit Response, so the caller must check the status and body.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.ui.repository.LiveRepository

import retrofit2.Response

suspend fun WorkerHomeViewModel.workerLiveRouseTaskOnTheWheatRequest(liveId: String): Response<BaseResponseBean<Any>> {
    return LiveRepository.workerLiveRouseTaskOnTheWheat(liveId)
}
