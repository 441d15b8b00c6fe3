/*
 * Forwards an order transfer to LiveRepository and returns a response whose bean carries a String
 * payload. Of the nullable inputs, only orderNo is defaulted, while recruitTime and liveId pass
 * through exactly as given.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.ui.repository.LiveRepository
import retrofit2.Response

suspend fun employerTransferOrderRequest(
    orderNo: String?,
    orderSource: Int,
    recruitTime: Int?,
    liveId: String?
): Response<BaseResponseBean<String>> {
    // Unlike orderNo, a null liveId is forwarded as null, not "", so the repository parameter must
    // accept null here.
    return LiveRepository.employerTransferOrder( orderNo = orderNo.orEmpty(), orderSource = orderSource, recruitTime = recruitTime, liveId= liveId)
}
