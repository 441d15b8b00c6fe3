/*
 * Fetches completed-order data by delegating to EmployerHomeRepository, returning its Retrofit
 * Response; callable only from a coroutine.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import retrofit2.Response
import com.zaldero.app.employer.ui.repostiory.EmployerHomeRepository

/**
 * 请求完成订单数据
 */
suspend fun requestCompleteOrderInfo(): Response<BaseResponseBean<List<String>>> {
    return EmployerHomeRepository.getCompleteOrderInfo()
}
