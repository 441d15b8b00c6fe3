package com.zaldero.app.worker.ui.fragment.home

import com.alibaba.android.arouter.launcher.ARouter

/** Opens the coupon page after a short delay. */
internal class CouponPopupDelayedShow(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        showCouponAfterDelay()
    }

    fun showCouponAfterDelay() {
        fragment.mHandler.postDelayed({ ARouter.getInstance().build("/app/coupon").navigation() }, 300)
    }
}
