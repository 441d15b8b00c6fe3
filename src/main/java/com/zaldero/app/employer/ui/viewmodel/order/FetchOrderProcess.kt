/*
 * Suspends while the employer order repository fetches the process steps for one order number,
 * returning the Retrofit response unchanged.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.status.OrderProcessBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import retrofit2.Response

internal suspend fun fetchOrderProcess(orderNo: String): Response<BaseResponseBean<List<OrderProcessBean>>> {
    return EmployerOrderRepository.getOrderProcess(orderNo)
}
