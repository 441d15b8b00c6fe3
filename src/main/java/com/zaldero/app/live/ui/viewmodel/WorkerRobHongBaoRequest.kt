/*
 * Wraps the rob-hong-bao call for one hong bao id as a suspend function object that returns the
 * Retrofit response with a LiveRobInfoBean body.
 */
package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.bean.LiveRobInfoBean
import com.zaldero.app.live.ui.repository.LiveRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

class WorkerRobHongBaoRequest(private val hongBaoId: String) :
    suspend (CoroutineScope) -> Response<BaseResponseBean<LiveRobInfoBean>> {
    override suspend fun invoke(scope: CoroutineScope): Response<BaseResponseBean<LiveRobInfoBean>> {
        // The scope is unused, and any HTTP status or body checks are left to the caller.
        return LiveRepository.workerRobHongBao(hongBaoId)
    }
}
