/*
 * Looks up a customer service order's details by order number through ChatRepository, returning
 * the repository's Retrofit response.
 */
package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.chat.ui.repository.ChatRepository
import retrofit2.Response

suspend fun fetchCustomerServiceOrderDetail(orderNo: String): Response<BaseResponseBean<OrderInfoBean>> {
    return ChatRepository.getCustomerServiceOrderDetail(orderNo)
}
