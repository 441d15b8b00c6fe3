/*
 * Shows a success toast, then navigates to the coupon route via ARouter, which needs no context
 * here.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.extend.showCustomToast

/**
 * 提示领取成功，并跳转到优惠券页面
 */
fun showCouponReceived(
    context: Context,
) {
    context.showCustomToast("领取成功")
    // 页面跳转，优惠券页面
    ARouter.getInstance().build("/app/coupon").navigation()
}
