/*
 * Suspending pass-through that submits an employer-phone purchase by order number and pay type.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

suspend fun submitBuyEmployerPhone(orderNo: String, payType: Int): Response<BaseResponseBean<PayInfoBean>> {
    // The Retrofit Response is returned as is, so callers check its success.
    return MyRepository.submitBuyEmployerPhone(orderNo, payType)
}
