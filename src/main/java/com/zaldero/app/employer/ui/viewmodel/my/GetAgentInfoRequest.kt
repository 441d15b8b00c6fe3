/*
 * Queries agent information by phone through the repository and hands back the raw Retrofit
 * response.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.AgentInfoBean
import com.zaldero.app.employer.ui.repostiory.EmployerMyRepository
import retrofit2.Response

suspend fun EmployerMyViewModel.getAgentInfoRequest(phone: String?):
        Response<BaseResponseBean<AgentInfoBean>> {
    // A null phone is sent as an empty string.
    return EmployerMyRepository.getAgentInfo(phone.orEmpty())
}
