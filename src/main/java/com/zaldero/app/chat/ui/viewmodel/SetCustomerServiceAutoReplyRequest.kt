package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.chat.ui.repository.ChatRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

/**
 * 设置客服自动回复请求
 */
internal suspend fun setCustomerServiceAutoReplyRequest(
    scope: CoroutineScope,
    id: String,
    content: String,
): Response<BaseResponseBean<Any>> = ChatRepository.setCustomerServiceAutoReply(id, content)
