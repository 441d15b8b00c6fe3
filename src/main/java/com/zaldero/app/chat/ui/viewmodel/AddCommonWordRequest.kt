/*
 * Suspending call that asks ChatRepository to add a common phrase for the given id.
 */
package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.chat.ui.repository.ChatRepository
import retrofit2.Response

/**
 * 添加常用语
 */
suspend fun addCommonWordRequest(id: String, word: String):Response<BaseResponseBean<String>> {
    // The Retrofit Response comes back unwrapped, so the caller checks status and body itself.
    return ChatRepository.addCommonWord(id, word)
}
