/*
 * Queries status for the same user id and type as fetchBuyPhonePayStatus, but returns a structured
 * PayPhoneStatusBean body instead of a String, passing the Response through.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.chat.PayPhoneStatusBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

suspend fun fetchBuyPhonePayStatusV2(userId: String, userType: Int): Response<BaseResponseBean<PayPhoneStatusBean>> {
    return MyRepository.getBuyPhonePayStatusV2(userId, userType)
}
