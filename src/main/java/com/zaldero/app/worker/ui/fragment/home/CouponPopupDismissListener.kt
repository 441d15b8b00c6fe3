package com.zaldero.app.worker.ui.fragment.home

import razerdp.basepopup.BasePopupWindow

/** Clears the overdue coupon popup and shows the coupon popup if it isn't already showing. */
internal class CouponPopupDismissListener(private val fragment: HomeFragment) :
    BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {
        fragment.mCouponBeOverdueWindow = null
        fragment.mCouponWindow?.takeIf { !it.isShowing }?.showPopupWindow()
    }
}
