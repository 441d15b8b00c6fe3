/*
 * Forwards an id to ChatRepository's customer service auto-reply call and hands back its Retrofit
 * response untouched.
 */
package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.chat.bean.AutoReplyBean
import com.zaldero.app.chat.ui.repository.ChatRepository
import retrofit2.Response

suspend fun fetchCustomerServiceAutoReply(id: String): Response<BaseResponseBean<AutoReplyBean>> {
    return ChatRepository.getCustomerServiceAutoReply(id)
}
