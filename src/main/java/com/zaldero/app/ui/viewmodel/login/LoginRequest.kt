/*
 * Passes a login by mobile number, code, password and type to LoginRepository.
 */
package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.ui.repository.login.LoginRepository
import retrofit2.Response

/**
 * 登录请求
 */
suspend fun loginRequest(
    mobile: String,
    code: String,
    password: String,
    type: Int
): Response<BaseResponseBean<LoginBean>> {
    // The type value is passed through unchecked, and this function gives it no meaning.
    return LoginRepository.login(mobile, code, password, type)
}
