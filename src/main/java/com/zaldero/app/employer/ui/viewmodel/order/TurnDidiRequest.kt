/*
 * Passes the order number to EmployerOrderListRepository.turnDidi and returns its Retrofit
 * response unchanged; it must be called from a coroutine.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.zaldero.app.employer.ui.repostiory.EmployerOrderListRepository
import com.weldatro.framework.bean.BaseResponseBean
import retrofit2.Response

private suspend fun turnDidiRequest(orderNo:String): Response<BaseResponseBean<String>> {
    return EmployerOrderListRepository.turnDidi(orderNo)
}
