/*
 * Asks LiveRepository to run the rouse-task-on-the-wheat call for one liveId and returns its
 * Retrofit response.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.ui.repository.LiveRepository
import retrofit2.Response

suspend fun employerLiveRouseTaskOnTheWheatRequest(liveId: String?): Response<BaseResponseBean<Any>> {
    // The named argument maps a null liveId to an empty string before the repository receives it.
    return LiveRepository.employerLiveRouseTaskOnTheWheat(liveId = liveId.orEmpty())
}
