/*
 * Wraps the grab-wheat call as a suspend function object, so the live id and type are fixed at
 * construction and sent when it is invoked.
 */
package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.ui.repository.LiveRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

class WorkerGrabWheatRequest(
    private val liveId: String,
    private val type: Int
) : suspend (CoroutineScope) -> Response<BaseResponseBean<Boolean>> {
    override suspend fun invoke(scope: CoroutineScope): Response<BaseResponseBean<Boolean>> {
        // The scope is unused, and the Retrofit response is returned unchanged for the caller to
        // unwrap.
        return LiveRepository.workerGrabWheat(liveId, type)
    }
}
