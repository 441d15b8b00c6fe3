/*
 * Holds no parameters and, when invoked, asks OrderRepository for the list of received
 * evaluations, returning the raw Retrofit response unchecked.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.order.EvaluateInfoBean
import com.zaldero.app.worker.ui.repository.OrderRepository
import retrofit2.Response

class OrderReceiverEvaluateFetcher {
    suspend operator fun invoke(): Response<BaseResponseBean<List<EvaluateInfoBean>>> =
        OrderRepository.getOrderReceiverEvaluate()
}
