/*
 * Suspends while the order repository updates an order's offer status, returning the Retrofit
 * response unchanged with an untyped body.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.ui.repository.OrderRepository

import retrofit2.Response

suspend fun orderUpdateOfferStatus(
    orderNo: String,
    status:Int
): Response<BaseResponseBean<Any>>{
    return OrderRepository.orderUpdateOfferStatus(orderNo, status)
}
