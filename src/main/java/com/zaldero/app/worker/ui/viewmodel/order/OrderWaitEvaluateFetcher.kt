/*
 * Binds an order number and a user id and, when invoked, passes both in that order to
 * OrderRepository for the pending evaluation, returning the raw response.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.order.WaitEvaluateBean
import com.zaldero.app.worker.ui.repository.OrderRepository
import retrofit2.Response

class OrderWaitEvaluateFetcher(private val orderNo: String, private val userId: Int) {
    suspend operator fun invoke(): Response<BaseResponseBean<WaitEvaluateBean>> =
        OrderRepository.getOrderWaitEvaluate(orderNo, userId)
}
