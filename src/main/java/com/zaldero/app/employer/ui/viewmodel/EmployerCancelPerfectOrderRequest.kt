/*
 * Forwards an employer order cancellation for an order and liveId to LiveRepository and returns
 * its Retrofit response unchanged.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.ui.repository.LiveRepository
import retrofit2.Response

suspend fun employerCancelPerfectOrderRequest(orderNo: String?, liveId: String?): Response<BaseResponseBean<Any>> {
    // With orEmpty, a null orderNo or liveId reaches the repository as an empty string rather than
    // null.
    return LiveRepository.employerCancelPerfectOrder(orderNo.orEmpty(), liveId.orEmpty())
}
