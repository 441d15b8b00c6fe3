/*
 * Suspending call that deletes one common phrase by its id through ChatRepository.
 */
package com.zaldero.app.chat.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.chat.ui.repository.ChatRepository
import retrofit2.Response

/**
 * 删除常用语
 * id 常用语id
 */
suspend fun deleteCommonWordRequest(id:String) : Response<BaseResponseBean<Any>>{
   // The Retrofit Response is handed back as is for the caller to inspect.
   return ChatRepository.deleteCommonWord(id)
}
