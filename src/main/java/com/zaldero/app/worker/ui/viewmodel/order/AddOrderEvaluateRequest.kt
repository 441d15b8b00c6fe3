/*
 * Submits an order evaluation by handing the bean to the repository inside a coroutine, and
 * returns its Retrofit response unchanged for the caller to check.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.order.EvaluateInfoBean
import com.zaldero.app.worker.ui.repository.OrderRepository

import retrofit2.Response

/**
 * 添加订单评价
 */
suspend fun OrderViewModel.addOrderEvaluateRequest(evaluateInfoBean: EvaluateInfoBean): Response<BaseResponseBean<Any>> {
    return OrderRepository.addOrderEvaluate(evaluateInfoBean)
}
