/*
 * Asks the home repository to claim the home-page activity and returns its Retrofit response to
 * the caller unchanged.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import retrofit2.Response
import com.zaldero.app.employer.ui.repostiory.EmployerHomeRepository

suspend fun receiveHomePageActivityRequest(
): Response<BaseResponseBean<Any>> {
    return EmployerHomeRepository.receiveHomePageActivity()
}
