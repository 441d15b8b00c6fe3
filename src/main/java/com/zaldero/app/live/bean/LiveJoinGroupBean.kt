/*
 * Mutable group-joining data; the fee defaults to zero and joinedStatus to -1.
 */
package com.zaldero.app.live.bean

import java.math.BigDecimal

data class LiveJoinGroupBean(
    var groupCharge: Boolean = false,
    var groupChargeFee: BigDecimal? = 0.toBigDecimal(),
    var groupId: String? = null,
    var groupQ: String? = null,
    var groupQa: Boolean = false,
    var joinedStatus: Int = -1
)
