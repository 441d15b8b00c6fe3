/*
 * Requests order detail by id through ChatRepository, passing the nullable groupId along exactly
 * as given, including null.
 */
package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.chat.bean.ChatOrderDetailBean
import com.zaldero.app.chat.ui.repository.ChatRepository
import retrofit2.Response

suspend fun fetchOrderDetail(
    id: String,
    groupId: String?
): Response<BaseResponseBean<ChatOrderDetailBean>> {
    return ChatRepository.getOrderDetail(id, groupId)
}
