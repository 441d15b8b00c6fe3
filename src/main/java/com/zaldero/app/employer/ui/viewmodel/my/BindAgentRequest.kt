/*
 * Sends the agent-binding call through the repository and returns the unprocessed Retrofit
 * response.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.ui.repostiory.EmployerMyRepository
import retrofit2.Response

suspend fun EmployerMyViewModel.bindAgentRequest(phone: String?):
        Response<BaseResponseBean<Boolean>> {
    // A null phone is sent as an empty string.
    return EmployerMyRepository.bindAgent(phone.orEmpty())
}
