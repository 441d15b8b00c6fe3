/*
 * Binds one order number and, when invoked, asks OrderRepository for that order's evaluation,
 * returning the raw Retrofit response unchecked.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.order.EvaluateInfoBean
import com.zaldero.app.worker.ui.repository.OrderRepository
import retrofit2.Response

class OrderEvaluateFetcher(private val orderNo: String) {
    suspend operator fun invoke(): Response<BaseResponseBean<EvaluateInfoBean>> =
        OrderRepository.getOrderEvaluate(orderNo)
}
