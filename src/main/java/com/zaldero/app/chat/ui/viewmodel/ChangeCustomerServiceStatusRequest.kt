/*
 * Suspending call that sends a new customer-service status code for the given id to
 * ChatRepository.
 */
package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.chat.ui.repository.ChatRepository
import retrofit2.Response

/**
 * 变更客服状态
 */
suspend fun changeCustomerServiceStatusRequest(id: String, userCustomerServiceStatus: Int) :Response<BaseResponseBean<Any>>{
    // The status integer goes through as given, and the Retrofit Response is returned unchanged.
    return ChatRepository.changeCustomerServiceStatus(id, userCustomerServiceStatus)
}
