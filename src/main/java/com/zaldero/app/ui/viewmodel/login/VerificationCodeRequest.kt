/*
 * Passes a mobile number and code to the repository's verification call and returns the unchecked
 * Retrofit response.
 */
package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.ui.repository.login.LoginRepository
import retrofit2.Response

suspend fun verificationCodeRequest(mobile:String, code: String): Response<BaseResponseBean<Any>> {
    return LoginRepository.verificationCode(mobile,code)
}
