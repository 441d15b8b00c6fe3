/*
 * Asks EmployerOrderRepository to start work on the given order number, suspending until the call
 * ends, and returns the Retrofit response as is.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import retrofit2.Response

private suspend fun startWorkRequest(orderNo:String): Response<BaseResponseBean<Any>> {
    return EmployerOrderRepository.startWork(orderNo)
}
