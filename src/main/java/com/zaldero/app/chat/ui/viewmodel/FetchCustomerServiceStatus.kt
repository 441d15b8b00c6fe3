/*
 * Passes an id to ChatRepository's customer service status call and returns the resulting Retrofit
 * response straight to the caller.
 */
package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.chat.bean.StatusBean
import com.zaldero.app.chat.ui.repository.ChatRepository
import retrofit2.Response

suspend fun fetchCustomerServiceStatus(id: String): Response<BaseResponseBean<StatusBean>> {
    return ChatRepository.getCustomerServiceStatus(id)
}
