/*
 * Suspending wrapper that fetches the worker list for one order's status by order number and hands
 * back the repository's Retrofit response unchanged.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.status.OrderStatusWorkerBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import retrofit2.Response

/** 雇主端 订单状态 接单员列表 协程请求方法 */
internal suspend fun fetchEmployerOrderStatusWorkerList(orderNo: String): Response<BaseResponseBean<OrderStatusWorkerBean>> {
    // Nothing is caught here, so any exception from the repository call propagates to the calling
    // coroutine.
    return EmployerOrderRepository.getEmployerOrderStatusWorkerList(orderNo)
}
