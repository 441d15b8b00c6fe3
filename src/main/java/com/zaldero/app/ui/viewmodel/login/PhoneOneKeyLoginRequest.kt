/*
 * Sends a token to the repository's phone one-key login call and returns the raw Retrofit
 * response.
 */
package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.ui.repository.login.LoginRepository
import retrofit2.Response

suspend fun phoneOneKeyLoginRequest(token:String): Response<BaseResponseBean<LoginBean>> {
    // The status and body are not checked here.
    return LoginRepository.phoneOneKeyLogin(token)
}
