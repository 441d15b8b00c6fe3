/*
 * Passes an order number and status straight to the order repository's apply-finish call and
 * returns its Retrofit response unchanged.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.ui.repository.OrderRepository

import retrofit2.Response

suspend fun handlerApplyFinishOrderRequest(orderNo:String,status: Int): Response<BaseResponseBean<Any>> {
    return OrderRepository.handlerApplyFinishOrder(orderNo, status)
}
