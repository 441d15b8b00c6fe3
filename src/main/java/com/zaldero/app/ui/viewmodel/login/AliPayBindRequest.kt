/*
 * Passes the bind parameters straight to LoginRepository and adds no checks or mapping.
 */
package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.ui.repository.login.LoginRepository
import retrofit2.Response

/**
 * 支付宝绑定请求
 */
suspend fun aliPayBindRequest(
    accessToken: String,
    code: String,
    phone: String
): Response<BaseResponseBean<LoginBean>> {
    // Returns Retrofit's raw Response, so the caller must check the HTTP status and the body.
    return LoginRepository.aliPayBind(accessToken, code, phone)
}
