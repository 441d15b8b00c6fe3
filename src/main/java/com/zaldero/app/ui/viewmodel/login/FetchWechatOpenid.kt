/*
 * Passes appId and code straight to MyRepository to get a WeChat openid, returning the Response
 * unchecked.
 */
package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.ui.repository.login.MyRepository
import retrofit2.Response

private suspend fun fetchWechatOpenid(appId: String, code: String): Response<BaseResponseBean<String>> {
        return MyRepository.getWechatOpenid(appId, code)
    }
