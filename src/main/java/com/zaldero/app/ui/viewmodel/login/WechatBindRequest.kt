/*
 * Forwards code, openId, phone and unionId to the repository's WeChat bind call in that order and
 * returns the raw response.
 */
package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.ui.repository.login.LoginRepository
import retrofit2.Response

suspend fun wechatBindRequest(code: String, openId: String, phone: String, unionId: String): Response<BaseResponseBean<LoginBean>> {
    return LoginRepository.wechatBind(code, openId, phone, unionId)
}
