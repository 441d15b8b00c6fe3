package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.ui.repository.login.LoginRepository
import retrofit2.Response

/**
 * 发送验证码
 */
suspend fun sendCodeRequest(mobile: String): Response<BaseResponseBean<Any>> {
    // Mobile is passed as given; no format check happens here.
    // Returns the raw Retrofit response; the body's data is untyped.
    return LoginRepository.sendCode(mobile)
}
