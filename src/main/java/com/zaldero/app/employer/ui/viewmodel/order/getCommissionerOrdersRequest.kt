/*
 * Holds one reusable suspend lambda with no parameters that asks the employer order repository for
 * commissioner orders as a list; because it captures no arguments, every caller shares the same
 * lambda.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.order.EmployerOrderBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

val getCommissionerOrdersRequest: suspend CoroutineScope.() -> Response<BaseResponseBean<List<EmployerOrderBean>>> = { EmployerOrderRepository.getCommissionerOrders() }
