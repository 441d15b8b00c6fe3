/*
 * Suspending pass-through that submits a phone-info purchase for a user, pay type and type.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

suspend fun submitBuyPhoneInfo(
    payType: Int,
    userId: String,
    type: Int
): Response<BaseResponseBean<PayInfoBean>> {
    // Arguments keep their order, and the Response is returned as is.
    return MyRepository.submitBuyPhoneInfo(payType, userId, type)
}
