/*
 * Fetches the finish application details for one order number through the repository and returns
 * the Retrofit response, which carries an ApplyFinishBean.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.order.ApplyFinishBean
import com.zaldero.app.worker.ui.repository.OrderRepository

import retrofit2.Response

/**
 * 获取完工申请详情
 */
suspend fun OrderViewModel.getOrderApplyFinishRequest(orderNo: String): Response<BaseResponseBean<ApplyFinishBean>> {
    return OrderRepository.getOrderApplyFinish(orderNo)
}
