/*
 * Wraps an order number so invoking it fetches that order's workers from LiveRepository.
 */
package com.zaldero.app.live.ui.viewmodel

import com.zaldero.app.live.ui.repository.LiveRepository

class OrderFormWorkersRequest(private val orderNo: String) {
    suspend operator fun invoke() = LiveRepository.getOrderFormWorkers(orderNo)
}
