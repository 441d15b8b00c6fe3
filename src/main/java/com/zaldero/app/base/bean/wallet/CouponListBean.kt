/*
 * Groups WalletInfoCoupon items into separate mutable offer and voucher lists.
 */
package com.zaldero.app.base.bean.wallet

data class CouponListBean(
    var offerCouponList: MutableList<WalletInfoCoupon>,
    var voucherCouponList: MutableList<WalletInfoCoupon>
)
