/*
 * Asks EmployerOrderListRepository to stop pushing the given order number, suspending until the
 * Retrofit response arrives, and returns that response as is.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderListRepository
import retrofit2.Response

private suspend fun stopPushOrderRequest(orderNo: String): Response<BaseResponseBean<String>> {
    return EmployerOrderListRepository.stopPushOrder(orderNo)
}
