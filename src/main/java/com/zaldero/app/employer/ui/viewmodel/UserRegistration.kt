/*
 * Suspending pass-through that registers the user for an area code through EmployerHomeRepository
 * and returns the Retrofit response unchanged.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import retrofit2.Response
import com.zaldero.app.employer.ui.repostiory.EmployerHomeRepository

suspend fun userRegistration(areaCode: String): Response<BaseResponseBean<Boolean>> {
    return EmployerHomeRepository.userRegistration(areaCode)
}
