/*
 * Balance and payment amount both default to zero, so no arguments are needed.
 */
package com.zaldero.app.base.bean.pay

import java.math.BigDecimal

data class GroupPayInfoBean(
    var balance: BigDecimal = BigDecimal(0),
    var payMoney: BigDecimal = BigDecimal(0),
)
