/*
 * Builds a deferred call that submits a simple order's details to the employer order repository.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

/**
 * Nothing is sent until the returned lambda is invoked.
 */
fun employerPerfectSimpleOrderRequest(orderInfo: OrderInfoBean): suspend CoroutineScope.() -> Response<BaseResponseBean<Any>> =
    { EmployerOrderRepository.employerPerfectSimpleOrder(orderInfo) }
