/*
 * Holds a business type, optional product list, integer product amount and wallet balance.
 */
package com.zaldero.app.base.bean.pay

import java.math.BigDecimal

data class CommonPayInfoBean(
    var bizType: String?,
    var orderCountProducts: List<OrderCountProduct>?,
    var productMoney: Int,
    var walletBalance: BigDecimal,
)
