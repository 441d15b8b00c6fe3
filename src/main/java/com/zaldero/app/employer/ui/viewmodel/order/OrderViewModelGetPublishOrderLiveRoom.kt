/*
 * Requests the live rooms tied to publishing an order for one areaCode by delegating to
 * EmployerOrderRepository and returning the Retrofit response unchanged.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.order.PublishOrderLiveRoomBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import retrofit2.Response

suspend fun OrderViewModel.getPublishOrderLiveRoom(areaCode: String): Response<BaseResponseBean<List<PublishOrderLiveRoomBean>>> {
    return EmployerOrderRepository.getPublishOrderLiveRoom(areaCode)
}
