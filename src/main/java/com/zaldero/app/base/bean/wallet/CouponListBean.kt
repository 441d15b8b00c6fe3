package com.zaldero.app.base.bean.wallet

/**
 * Offer and voucher coupons share WalletInfoCoupon but are kept in separate lists.
 */
data class CouponListBean(
    var offerCouponList: List<WalletInfoCoupon>,
    var voucherCouponList: List<WalletInfoCoupon>
)
