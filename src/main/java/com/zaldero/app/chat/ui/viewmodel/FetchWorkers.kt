package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.chat.bean.ChatWorkerBean
import com.zaldero.app.chat.ui.repository.ChatRepository
import retrofit2.Response

/**
 * The response is returned unchecked; its body may be null on failure.
 */
suspend fun fetchWorkers(id: String): Response<BaseResponseBean<List<ChatWorkerBean>>> {
    return ChatRepository.getWorkers(id)
}
