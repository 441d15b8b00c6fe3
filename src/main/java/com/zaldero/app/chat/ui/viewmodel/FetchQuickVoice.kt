/*
 * Fetches the quick voice list for a role string through ChatRepository, returning the Retrofit
 * response that wraps the list.
 */
package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.chat.bean.ChatQuickVoiceBean
import com.zaldero.app.chat.ui.repository.ChatRepository
import retrofit2.Response

suspend fun fetchQuickVoice(role: String): Response<BaseResponseBean<List<ChatQuickVoiceBean>>> {
    return ChatRepository.getQuickVoice(role)
}
