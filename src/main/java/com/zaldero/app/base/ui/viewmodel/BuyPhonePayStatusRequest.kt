/*
 * Queries buy-phone pay status for a user id and user type through MyRepository, and returns the
 * Response whose wrapped body is a String.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

suspend fun fetchBuyPhonePayStatus(userId: String, userType: Int): Response<BaseResponseBean<String>> {
    return MyRepository.getBuyPhonePayStatus(userId, userType)
}
