/*
 * Queries online status for a whole list of ids in one ChatRepository call and returns its
 * Retrofit response unchanged.
 */
package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.chat.bean.ChatOnlineBean
import com.zaldero.app.chat.ui.repository.ChatRepository
import retrofit2.Response

suspend fun fetchOnlineStatus(ids: List<String>): Response<BaseResponseBean<ChatOnlineBean>> {
    return ChatRepository.getOnlineStatus(ids)
}
