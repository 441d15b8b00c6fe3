/*
 * Shows a toast for a coupon list result only when pair.first holds a message; otherwise nothing
 * happens and no state changes.
 */
package com.zaldero.app.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.wallet.CouponListBean
import com.zaldero.app.base.extend.showCustomToast

import kotlin.Pair

/**
 * 有提示信息时弹出提示
 */
fun getListCouponResultHandler(context: Context, pair: Pair<String?, BaseResponseBean<CouponListBean>>) {
    pair.first?.let { context.showCustomToast(it) }
}
