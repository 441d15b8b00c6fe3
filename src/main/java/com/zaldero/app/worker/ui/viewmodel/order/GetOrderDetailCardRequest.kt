/*
 * Loads the detail card for one order number through the repository and returns its Retrofit
 * response without reading it or changing view model state.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.order.OrderDetailCardBean
import com.zaldero.app.worker.ui.repository.OrderRepository

import retrofit2.Response

/**
 * 查询订单详情卡片
 */
suspend fun OrderViewModel.getOrderDetailCardRequest(orderNo: String): Response<BaseResponseBean<OrderDetailCardBean>> {
    return OrderRepository.getOrderDetailCard(orderNo)
}
