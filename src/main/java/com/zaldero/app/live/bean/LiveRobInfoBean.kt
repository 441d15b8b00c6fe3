/*
 * Groups a BigDecimal amount, a list of Rober entries and an isGrab flag.
 */
package com.zaldero.app.live.bean

import java.math.BigDecimal

data class LiveRobInfoBean(
    var amount: BigDecimal,
    var details: List<Rober>,
    var isGrab: Boolean
)
