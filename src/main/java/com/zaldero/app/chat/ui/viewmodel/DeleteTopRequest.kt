/*
 * Suspending call that unpins an item by id through ChatRepository.deleteTop.
 */
package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.chat.ui.repository.ChatRepository
import retrofit2.Response

/**
 * 取消置顶
 */
suspend fun deleteTopRequest(id: String):Response<BaseResponseBean<Any>> {
    // Returns the Retrofit Response unchanged to the coroutine caller.
    return ChatRepository.deleteTop(id)
}
