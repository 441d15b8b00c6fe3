/*
 * Suspends while MyRepository.payBuyEmployerPhoneWithCallPhoneCount runs for the given order
 * number, then returns that Retrofit response and its phone purchase status bean unchanged.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.chat.PayPhoneStatusBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

/**
 * 购买雇主聊天电话
 */
internal suspend fun payBuyEmployerPhoneWithCallPhoneCountRequest(orderNo: String): Response<BaseResponseBean<PayPhoneStatusBean>> {
    return MyRepository.payBuyEmployerPhoneWithCallPhoneCount(
        orderNo
    )
}
