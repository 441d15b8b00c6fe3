/*
 * Wraps the rouse-task-on-the-wheat call for one live id as a suspend function object that returns
 * the Retrofit response.
 */
package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.ui.repository.LiveRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

class WorkerLiveRouseTaskOnTheWheatRequest(private val liveId: String) :
    suspend (CoroutineScope) -> Response<BaseResponseBean<Any>> {
    override suspend fun invoke(scope: CoroutineScope): Response<BaseResponseBean<Any>> {
        // The scope is not used, and the response is passed back without checks.
        return LiveRepository.workerLiveRouseTaskOnTheWheat(liveId)
    }
}
