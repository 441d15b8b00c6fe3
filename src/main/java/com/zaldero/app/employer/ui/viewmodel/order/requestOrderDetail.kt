/*
 * Returns the Response from EmployerOrderRepository.getOrderDetail for orderNo unchanged; its
 * OrderInfoBean body type is what handleOrderDetailBean takes.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import retrofit2.Response

/**
 * 请求获取订单的详细信息
 *
 * @param orderNo String
 * @return Response<BaseResponseBean<OrderInfoBean>>
 */
suspend fun OrderViewModel.requestOrderDetail(orderNo: String): Response<BaseResponseBean<OrderInfoBean>> {
    return com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository.getOrderDetail(orderNo)
}
