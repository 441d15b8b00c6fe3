/*
 * Fetches order details through the repository and returns its Retrofit response unchanged,
 * carrying an OrderInfoBean.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.worker.ui.repository.OrderRepository

import retrofit2.Response

/**
 * 订单详情
 */
suspend fun OrderViewModel.getOrderDetailRequest(orderNo: String,
                                                 orderSource: Int,
                                                 liveId: String,
                                                 groupId: String,
): Response<BaseResponseBean<OrderInfoBean>> {
    // The arguments pass by position, so liveId and groupId, both strings, would swap silently if
    // the repository's parameters were reordered.
    return OrderRepository.getOrderDetail(orderNo, orderSource, liveId, groupId)
}
