/*
 * Passes orderNo to EmployerOrderRepository.getOrderDetailCard and returns the Response as is; its
 * bean type matches the pair that ignoreOrderDetailCardResult receives and discards.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.order.OrderDetailCardBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import retrofit2.Response

/**
 * 请求订单的详情卡片
 *
 * @param orderNo String
 * @return Response<BaseResponseBean<OrderDetailCardBean>>
 */
suspend fun OrderViewModel.requestOrderDetailCard(orderNo: String): Response<BaseResponseBean<OrderDetailCardBean>> {
    return EmployerOrderRepository.getOrderDetailCard(orderNo)
}
