/*
 * Pairs a money amount and type filter with SupplementaryItem rows.
 */
package com.zaldero.app.base.bean.wallet

import java.math.BigDecimal

data class SupplementaryBean(
    var money: BigDecimal,
    var type: Int,//0全部 1进账 2出账
    var voList: List<SupplementaryItem>
)
