/*
 * Passes the isOpen flag straight to the home repository's updateWorldVoiceStatus call and returns
 * its Retrofit response.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import retrofit2.Response
import com.zaldero.app.employer.ui.repostiory.EmployerHomeRepository

suspend fun updateWorldVoiceStatusRequest(
    isOpen: Boolean
): Response<BaseResponseBean<Any>> {
    return EmployerHomeRepository.updateWorldVoiceStatus(isOpen)
}
