/*
 * Forwards openId, phone, unionId, wxName and wxAvatar to MyRepository.bindWechat in that order,
 * returning its result.
 */
package com.zaldero.app.ui.viewmodel.login

import com.zaldero.app.ui.repository.login.MyRepository

suspend fun bindWechatRequest(
    openId: String,
    phone: String,
    unionId: String,
    wxName: String,
    wxAvatar: String,
) = MyRepository.bindWechat(openId, phone, unionId, wxName, wxAvatar)
