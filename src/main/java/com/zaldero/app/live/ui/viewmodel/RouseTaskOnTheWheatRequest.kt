/*
 * Suspend wrapper that passes a live id straight to the repository's rouse-task-on-the-wheat call
 * and returns its raw Retrofit response.
 */
package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.ui.repository.LiveRepository

import retrofit2.Response

internal suspend fun rouseTaskOnTheWheatRequest(liveId: String): Response<BaseResponseBean<Any>> {
    return LiveRepository.employerLiveRouseTaskOnTheWheat(liveId)
}
