package com.zaldero.app.worker.ui.fragment.home

import razerdp.basepopup.BasePopupWindow

/** Clears the coupon popup and shows the overdue coupon popup if it isn't already showing. */
internal class OverdueCouponDismissListener(private val fragment: HomeFragment) :
    BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {
        fragment.mCouponWindow = null
        fragment.mCouponBeOverdueWindow?.takeIf { !it.isShowing }?.showPopupWindow()
    }
}
