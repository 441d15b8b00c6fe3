/*
 * Suspending call that loads the common phrases for the given id from ChatRepository.
 */
package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.chat.bean.CommonWordBean
import com.zaldero.app.chat.ui.repository.ChatRepository
import retrofit2.Response

/**
 * 获取常用语
 */
suspend fun fetchCommonWords(id: String) : Response<BaseResponseBean<List<CommonWordBean>>>{
    // The list stays inside the response's bean, and nothing is unwrapped or filtered here.
    return ChatRepository.getCommonWords(id)
}
