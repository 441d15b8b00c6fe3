/*
 * Suspends on MyRepository to fetch buy-employer-phone info and returns its Retrofit Response,
 * with a wrapped PayMoneyBean body, unchanged.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.PayMoneyBean
import com.zaldero.app.base.ui.repository.MyRepository
import retrofit2.Response

suspend fun fetchBuyEmployerPhoneInfo(): Response<BaseResponseBean<PayMoneyBean>> {
    return MyRepository.getBuyEmployerPhoneInfo()
}
