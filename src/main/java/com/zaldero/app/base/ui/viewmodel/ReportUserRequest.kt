/*
 * Forwards the seven fields of a user report, in order, to MyRepository.reportUser and returns its
 * Retrofit Response.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

/**
 * 举报用户
 */
suspend fun reportUserRequest(
    complainType: Int,
    content: String,
    toUserId: Int,
    toUserType: Int,
    url: String,
    videoUrl: String,
    userType: Int
): Response<BaseResponseBean<Boolean>> {
    // Order matters here: several arguments share the type Int or String, so a swapped pair would
    // still compile.
    return MyRepository.reportUser(
        complainType,
        content,
        toUserId,
        toUserType,
        url,
        videoUrl,
        userType
    )
}
