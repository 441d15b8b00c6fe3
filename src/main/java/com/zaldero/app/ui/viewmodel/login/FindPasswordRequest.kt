/*
 * Passes the mobile number, code and new password for password recovery to LoginRepository.
 */
package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.ui.repository.login.LoginRepository
import retrofit2.Response

/**
 * 找回密码请求
 */
suspend fun findPasswordRequest(
    mobile: String,
    code: String,
    password: String
): Response<BaseResponseBean<Any>> {
    // The body data is typed Any, so callers get no typed payload.
    return LoginRepository.findPassword(mobile, code, password)
}
