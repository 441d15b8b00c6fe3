/*
 * A Serializable pair of balance and payment amount, both required at construction.
 */
package com.zaldero.app.base.bean.pay

import java.io.Serializable
import java.math.BigDecimal

data class PayMoneyBean(
    var balance: BigDecimal,
    var payMoney: BigDecimal,
) : Serializable
