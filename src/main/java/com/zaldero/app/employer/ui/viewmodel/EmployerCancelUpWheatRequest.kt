/*
 * Sends the cancel-up-wheat call for a single order to LiveRepository and returns the raw Retrofit
 * response.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.ui.repository.LiveRepository
import retrofit2.Response

suspend fun employerCancelUpWheatRequest(orderNo: String?): Response<BaseResponseBean<Any>> {
    // A null orderNo is sent as an empty string via orEmpty.
    return LiveRepository.employerCancelUpWheat(orderNo.orEmpty())
}
