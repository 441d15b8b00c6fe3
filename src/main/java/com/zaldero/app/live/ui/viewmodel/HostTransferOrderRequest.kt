/*
 * Holds the order and live parameters for a host order transfer and, when invoked, passes them
 * unchanged to the repository call, returning its raw Retrofit response.
 */
package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.ui.repository.LiveRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

internal class HostTransferOrderRequest(
    private val orderNo: String,
    private val orderSource: Int,
    private val recruitTime: Int?,
    private val liveId: String,
) {

    suspend operator fun invoke(scope: CoroutineScope): Response<BaseResponseBean<String>> {
        return LiveRepository.hostTransferOrder(orderNo, orderSource, recruitTime, liveId)
    }
}
