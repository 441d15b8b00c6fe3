package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.chat.ui.repository.ChatRepository
import retrofit2.Response

/**
 * The status value is forwarded without any range check.
 */
suspend fun orderUpdateOfferStatus(
    orderNo: String,
    status: Int
): Response<BaseResponseBean<Any>> {
    return ChatRepository.orderUpdateOfferStatus(orderNo, status)
}
