/*
 * Holds the arguments for a host order transfer and passes them unchanged to
 * LiveRepository.hostTransferOrder when request is called from a coroutine.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.ui.repository.LiveRepository
import retrofit2.Response

/**
 * 主播转单请求
 */
class HostTransferOrderRequest(
    private val orderNo: String,
    private val orderSource: Int,
    private val recruitTime: Int?,
    private val liveId: String
) {
    /**
     * 请求主播转单
     */
    suspend fun request(): Response<BaseResponseBean<String>> {
        // A null recruitTime is passed on as is.
        return LiveRepository.hostTransferOrder(orderNo, orderSource, recruitTime, liveId)
    }
}
