/*
 * Sends the Alipay auth token to LoginRepository and returns its response as is.
 */
package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.AliLoginBean
import com.zaldero.app.ui.repository.login.LoginRepository
import retrofit2.Response

/**
 * 支付宝登录请求
 */
suspend fun aliPayLoginRequest(appAuthToken: String): Response<BaseResponseBean<AliLoginBean>> {
    // No status check is made here, so callers must read the Response.
    return LoginRepository.aliPayLogin(appAuthToken)
}
