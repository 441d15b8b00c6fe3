/*
 * Shows a toast for an offer coupon pay info result when pair.first holds a message; its response
 * type matches what getOfferCouponPayInfoRequest returns.
 */
package com.zaldero.app.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.wallet.OfferPayInfoBean
import com.zaldero.app.base.extend.showCustomToast

import kotlin.Pair

/**
 * 有提示信息时弹出提示
 */
fun getOfferCouponPayInfoResultHandler(context: Context, pair: Pair<String?, BaseResponseBean<OfferPayInfoBean>>) {
    pair.first?.let { context.showCustomToast(it) }
}
