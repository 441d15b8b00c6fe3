/*
 * Suspending call that pins a message by passing the id, message id and message text to
 * ChatRepository.
 */
package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.chat.ui.repository.ChatRepository
import retrofit2.Response

/**
 * 置顶
 */
suspend fun contentTopRequest(id: String, msgId: String, message: String):Response<BaseResponseBean<Any>> {
    // Returns the repository's Retrofit Response unchanged and must be called from a coroutine.
    return ChatRepository.contentTop(id, msgId, message)
}
