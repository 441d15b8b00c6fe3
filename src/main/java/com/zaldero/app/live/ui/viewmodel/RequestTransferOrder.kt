/*
 * Forwards an order transfer to the repository, passing the order number before the source;
 * recruit time and live id may be null.
 */
package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.ui.repository.LiveRepository

import retrofit2.Response

private suspend fun requestTransferOrder(orderSource: Int, orderNo: String, recruitTime: Int?, liveId: String?): Response<BaseResponseBean<String>> =
    LiveRepository.employerTransferOrder(orderNo, orderSource, recruitTime, liveId)
