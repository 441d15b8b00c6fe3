package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.chat.ui.repository.ChatRepository
import retrofit2.Response

/**
 * Salary here is an Int, so fractional amounts cannot be sent through this call.
 */
suspend fun orderOffer(
    orderNo: String,
    offerWay: Int,
    workerSalary: Int,
    welfareDemand: String
): Response<BaseResponseBean<String>> {
    return ChatRepository.orderOffer(orderNo, offerWay, workerSalary, welfareDemand)
}
