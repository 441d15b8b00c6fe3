/*
 * Suspends while the order repository submits an order's answer result, returning the Retrofit
 * response unchanged with an untyped body.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.ui.repository.OrderRepository

import retrofit2.Response

/**
 * 提交答题结果
 */
suspend fun orderAnswerProblem(
    orderNo: String,
    result: Int
): Response<BaseResponseBean<Any>>{
    return OrderRepository.orderAnswerProblem(orderNo, result)
}
