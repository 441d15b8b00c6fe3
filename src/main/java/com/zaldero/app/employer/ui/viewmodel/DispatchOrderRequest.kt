/*
 * Fetches dispatch-order data with no parameters by delegating to EmployerHomeRepository; the
 * Retrofit Response, wrapping a DispatchOrderBean, is returned directly.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.DispatchOrderBean
import retrofit2.Response
import com.zaldero.app.employer.ui.repostiory.EmployerHomeRepository

/**
 * 请求派单订单数据
 */
suspend fun requestDispatchOrder(): Response<BaseResponseBean<DispatchOrderBean>> {
    return EmployerHomeRepository.getDispatchOrder()
}
