/*
 * Sends a queue application for the order number and returns the repository's Retrofit response
 * unchanged, with a string as its data.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.ui.repository.OrderRepository

import retrofit2.Response

/**
 * 工人申请排单
 */
suspend fun OrderViewModel.applyQueueRequest(orderNo: String): Response<BaseResponseBean<String>> {
    return OrderRepository.applyQueue(orderNo)
}
