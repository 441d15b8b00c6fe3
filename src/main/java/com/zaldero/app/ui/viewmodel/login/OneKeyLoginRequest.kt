/*
 * Passes every one-key login argument to LoginRepository in the same order and returns its raw
 * Response.
 */
package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.ui.repository.login.LoginRepository
import retrofit2.Response

/**
 * 一键登录请求
 */
suspend fun oneKeyLoginRequest(
    phoneToken: String?,
    unionId: String?,
    openId: String?,
    nickname: String?,
    avatar: String?,
    sex: Int?,
    phone: String?,
    smsCode: String?,
    type: Int,
    password: String?,
    userType: Int
): Response<BaseResponseBean<LoginBean>> {
    // Arguments are positional, so their order must match oneKeyLogin's parameters. Most are
    // nullable and pass through as null, while type and userType are always required.
    return LoginRepository.oneKeyLogin(
        phoneToken, unionId, openId, nickname, avatar, sex,
        phone, smsCode, type, password, userType
    )
}
