package com.zaldero.app.worker.ui.viewmodel

import com.zaldero.app.live.ui.repository.LiveRepository

/**
 * 发起取消订单请求
 * @param orderNo 订单号
 */
suspend fun WorkerHomeViewModel.cancelOrderRequest(orderNo: String) =
    LiveRepository.cancelOrder(orderNo)
