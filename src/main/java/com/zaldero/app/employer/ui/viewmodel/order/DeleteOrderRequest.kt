/*
 * Suspends while the order-list repository deletes one order, returning the raw Retrofit response.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.order.EmployerOrderBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderListRepository
import retrofit2.Response

suspend fun deleteOrderRequest(order: EmployerOrderBean): Response<BaseResponseBean<String>> {
    // A null orderNo is sent as an empty string rather than failing here.
    return EmployerOrderListRepository.deleteOrder(order.orderNo ?: "")
}
