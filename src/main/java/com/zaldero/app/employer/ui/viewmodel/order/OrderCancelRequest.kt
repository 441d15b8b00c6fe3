/*
 * Wraps an order number in a suspending call that cancels that order through
 * EmployerOrderListRepository.orderCancel. It returns the Retrofit response unchanged and ignores
 * the coroutine scope.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderListRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

internal class OrderCancelRequest(private val orderNo: String) :
    suspend (CoroutineScope) -> Response<BaseResponseBean<String>> {

    override suspend fun invoke(p1: CoroutineScope): Response<BaseResponseBean<String>> {
        return EmployerOrderListRepository.orderCancel(orderNo)
    }

}
