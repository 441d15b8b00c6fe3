/*
 * Sends a user complaint through MyRepository.reportUser and returns the Retrofit response
 * unchanged, with a Boolean-wrapping body.
 */
package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.ui.repository.login.MyRepository
import retrofit2.Response

suspend fun reportUserRequest(complainType: Int,
                                        content: String,
                                        toUserId: Int,
                                        toUserType: Int,
                                        url: String,
                                        userType: Int): Response<BaseResponseBean<Boolean>> {

    // Arguments are passed by position, and four of them are Ints, so the order must match the
    // repository's signature or values land in the wrong fields unnoticed.
    return MyRepository.reportUser(complainType,content,toUserId,toUserType, url,userType)
}
