/*
 * Creates a deferred call that ends recruitment for one order number through the employer order
 * list repository; the request is sent only when the lambda is invoked.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderListRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

fun finishRecruitRequest(orderNo: String): suspend CoroutineScope.() -> Response<BaseResponseBean<String>> =
    { EmployerOrderListRepository.finishRecruit(orderNo) }
