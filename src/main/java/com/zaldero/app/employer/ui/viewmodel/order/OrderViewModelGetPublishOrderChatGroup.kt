/*
 * Requests the chat groups tied to publishing an order for the given userType by delegating to
 * EmployerOrderRepository and returning the Retrofit response unchanged.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.order.PublishOrderChatGroupBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import retrofit2.Response

/**
 * This returns a read-only List, while the matching result handler expects a MutableList.
 */
suspend fun OrderViewModel.getPublishOrderChatGroup(userType: Int): Response<BaseResponseBean<List<PublishOrderChatGroupBean>>> {
    return EmployerOrderRepository.getPublishOrderChatGroup(userType)
}
