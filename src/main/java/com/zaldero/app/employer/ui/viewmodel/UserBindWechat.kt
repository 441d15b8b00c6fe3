/*
 * Forwards the WeChat binding details for a phone number to EmployerHomeRepository and returns its
 * Retrofit response as is; it must be called from a coroutine.
 */
package com.zaldero.app.employer.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import retrofit2.Response
import com.zaldero.app.employer.ui.repostiory.EmployerHomeRepository

suspend fun userBindWechat(
    openId: String,
    phone: String,
    unionId: String,
    wxAvatar: String,
    wxName: String
): Response<BaseResponseBean<Boolean>> {
    return EmployerHomeRepository.userBindWechat(openId, phone, unionId, wxAvatar, wxName)
}
