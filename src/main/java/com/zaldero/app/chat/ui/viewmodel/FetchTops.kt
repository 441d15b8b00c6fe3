package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.chat.bean.ChatTopContentBean
import com.zaldero.app.chat.ui.repository.ChatRepository
import retrofit2.Response

/**
 * No status check here; the raw Retrofit response goes to the caller.
 */
suspend fun fetchTops(id: String): Response<BaseResponseBean<ChatTopContentBean>> {
    return ChatRepository.getTops(id)
}
