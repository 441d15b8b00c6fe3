/*
 * Sends the worker's finish request for one order number through the repository and returns the
 * raw Retrofit response, so it must run in a coroutine.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.ui.repository.OrderRepository

import retrofit2.Response

/**
 * 工人申请完工
 */
suspend fun OrderViewModel.applyFinishOrderRequest(orderNo: String): Response<BaseResponseBean<Any>> {
    return OrderRepository.applyFinishOrder(orderNo)
}
