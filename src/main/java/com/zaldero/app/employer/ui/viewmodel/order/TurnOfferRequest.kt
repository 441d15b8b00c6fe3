/*
 * Forwards an order number to EmployerOrderListRepository.turnOffer and returns the raw Retrofit
 * response, so callers must check its status and body.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderListRepository
import retrofit2.Response

suspend fun OrderViewModel.turnOfferRequest(orderNo: String) : Response<BaseResponseBean<String>> {

    return EmployerOrderListRepository.turnOffer(orderNo)

}
