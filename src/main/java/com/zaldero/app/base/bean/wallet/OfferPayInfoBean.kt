/*
 * Holds offer payment data: token balance, num, and old and new price.
 */
package com.zaldero.app.base.bean.wallet

import java.math.BigDecimal

data class OfferPayInfoBean(
    var activityId: String,
    var balance: BigDecimal,//代币
    var num: Int,
    var oldPrice: BigDecimal,
    var price: BigDecimal
)
