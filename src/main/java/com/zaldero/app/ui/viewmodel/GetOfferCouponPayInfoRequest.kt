/*
 * Suspends while WalletRepository fetches offer coupon pay info and returns the raw Retrofit
 * Response, so callers check success and body themselves.
 */
package com.zaldero.app.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.wallet.OfferPayInfoBean
import com.zaldero.app.ui.repository.wallet.WalletRepository

import retrofit2.Response

/**
 * 网络请求
 */
suspend fun getOfferCouponPayInfoRequest(): Response<BaseResponseBean<OfferPayInfoBean>> {
    return WalletRepository.getOfferCouponPayInfo()
}
