/*
 * Fetches employer information from the repository with no parameters and returns the raw Retrofit
 * response unchanged.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.my.EmployerInfoBean
import com.zaldero.app.employer.ui.repostiory.EmployerMyRepository
import retrofit2.Response

suspend fun EmployerMyViewModel.getEmployerInfoRequest(): Response<BaseResponseBean<EmployerInfoBean>> {
    return EmployerMyRepository.getEmployer()
}
