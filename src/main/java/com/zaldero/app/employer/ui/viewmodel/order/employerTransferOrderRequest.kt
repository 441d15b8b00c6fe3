/*
 * Defers the live repository's employer order transfer into a suspend lambda that returns a string
 * response.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.ui.repository.LiveRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

/**
 * A null orderNo goes out as an empty string.
 */
fun employerTransferOrderRequest(orderNo: String?, orderSource: Int, recruitTime: Int?, liveId: String?): suspend CoroutineScope.() -> Response<BaseResponseBean<String>> =
    { LiveRepository.employerTransferOrder(orderNo.orEmpty(), orderSource, recruitTime, liveId) }
