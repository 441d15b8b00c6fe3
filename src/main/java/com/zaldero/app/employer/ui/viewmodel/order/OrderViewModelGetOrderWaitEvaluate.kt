/*
 * Fetches the wait-for-evaluation data for one order number by passing it straight to
 * EmployerOrderRepository and returning the Retrofit response as is.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.order.WaitEvaluateBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import retrofit2.Response

suspend fun OrderViewModel.getOrderWaitEvaluate(orderNo:String): Response<BaseResponseBean<WaitEvaluateBean>> {
    // The response is not unwrapped, so the caller must check for success and a body itself.
    return EmployerOrderRepository.getOrderWaitEvaluate(orderNo)
}
