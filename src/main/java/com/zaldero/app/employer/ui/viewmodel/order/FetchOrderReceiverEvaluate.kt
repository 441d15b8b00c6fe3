/*
 * Suspends while the employer order repository fetches the receiver's evaluation list, taking no
 * arguments and passing the Retrofit response straight through.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.order.EvaluateInfoBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import retrofit2.Response

internal suspend fun fetchOrderReceiverEvaluate(): Response<BaseResponseBean<List<EvaluateInfoBean>>> {
    return EmployerOrderRepository.getOrderReceiverEvaluate()
}
