package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.chat.ui.repository.ChatRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

/**
 * 举报请求
 */
internal suspend fun reportRequest(
    scope: CoroutineScope,
    complainType: Int,
    content: String,
    toUserId: String,
    toUserName: String,
    toUserType: Int?,
    url: String,
    videoUrl: String,
    userType: Int?,
    reportType: Int,
): Response<BaseResponseBean<Any>> = ChatRepository.report(
    complainType, content, toUserId, toUserName,
    toUserType, url, videoUrl, userType, reportType,
)
