/*
 * Holds one deduction's type, a date stored as a Long, and a BigDecimal amount.
 */
package com.zaldero.app.bean

import java.math.BigDecimal

data class DeductionBean (
    var type: String,
    var date: Long,
    var money: BigDecimal,
)
