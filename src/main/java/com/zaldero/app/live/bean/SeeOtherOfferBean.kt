/*
 * Pairs a balance with a payment amount, both required non-null BigDecimals.
 */
package com.zaldero.app.live.bean

import java.math.BigDecimal

data class SeeOtherOfferBean(
    var balance: BigDecimal,
    var payMoney: BigDecimal
)
