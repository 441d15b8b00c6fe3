/*
 * Suspends while the order repository resends an order's edited salary terms and welfare,
 * returning the raw Retrofit response.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import retrofit2.Response

suspend fun editResendRequest(
    orderNo: String,
    everyoneSalary: Double,
    hoursSalary: Double,
    totalSalary: Double,
    salaryType: Int,
    welfare: String
): Response<BaseResponseBean<String>> {
    // Arguments are positional, so the three Double salaries must stay in order.
    return EmployerOrderRepository.editResend(orderNo, everyoneSalary, hoursSalary, totalSalary, salaryType, welfare)
}
