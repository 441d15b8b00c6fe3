/*
 * Submits suggestion feedback, including optional media links, through
 * MyRepository.suggestionFeedback and returns the Retrofit response unchanged.
 */
package com.zaldero.app.ui.viewmodel.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.ui.repository.login.MyRepository
import retrofit2.Response

suspend fun suggestionFeedbackRequest(content: String,
                                      type: String,
                                      userType: Int,
                                      url: String,
                                      videoUrl: String): Response<BaseResponseBean<Boolean>> {

    // The five arguments are passed by position, and four of them are Strings, so reordering them
    // would still compile.
    return MyRepository.suggestionFeedback(content,type,userType,url, videoUrl)
}
