/*
 * Suspends while the order list repository, not the order repository, fetches one order's status
 * by number, returning the Retrofit response unwrapped.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.status.OrderStatusBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderListRepository
import retrofit2.Response

internal suspend fun fetchOrderStatus(orderNo: String): Response<BaseResponseBean<OrderStatusBean>> {
    return EmployerOrderListRepository.getOrderStatus(orderNo)
}
