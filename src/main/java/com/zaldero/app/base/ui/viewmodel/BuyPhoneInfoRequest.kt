/*
 * Suspends on MyRepository.getBuyPhoneInfo and returns its Retrofit Response untouched, so callers
 * check the HTTP status and the wrapped PayMoneyBean.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.PayMoneyBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

suspend fun fetchBuyPhoneInfo(): Response<BaseResponseBean<PayMoneyBean>> {
    return MyRepository.getBuyPhoneInfo()
}
