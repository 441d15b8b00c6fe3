/*
 * Describes one countable product with current and original amounts and a wallet balance;
 * isSelected starts false, and the class is Serializable.
 */
package com.zaldero.app.base.bean.pay

import java.io.Serializable
import java.math.BigDecimal

data class OrderCountProduct(
    var count: Int,
    var currentMoney: BigDecimal,
    var id: String,
    var originMoney: BigDecimal,
    var isSelected: Boolean = false,
    var walletBalance: BigDecimal,
) : Serializable
