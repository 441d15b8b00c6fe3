/*
 * Takes no arguments and returns the home repository's setUserAreaCode Retrofit response to the
 * caller unchanged.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import retrofit2.Response
import com.zaldero.app.employer.ui.repostiory.EmployerHomeRepository

suspend fun setUserAreaCodeRequest(
): Response<BaseResponseBean<Any>> {
    return EmployerHomeRepository.setUserAreaCode()
}
