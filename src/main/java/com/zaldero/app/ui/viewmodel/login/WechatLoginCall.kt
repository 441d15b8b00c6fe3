/*
 * Invoking an instance passes its stored appId and code to LoginRepository.wechatLogin and returns
 * the Retrofit response as is, leaving success and body checks to callers.
 */
package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.ui.repository.login.LoginRepository
import retrofit2.Response

class WechatLoginCall(private val appId: String, private val code: String) {

    suspend operator fun invoke(): Response<BaseResponseBean<LoginBean>> {
        return LoginRepository.wechatLogin(appId, code)
    }
}
