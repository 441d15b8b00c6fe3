/*
 * One titled money entry, with createTime held as a Long.
 */
package com.zaldero.app.base.bean.wallet

import java.math.BigDecimal

data class SupplementaryItem(
    var createTime: Long,//创建时间
    var money: BigDecimal,//提现总额
    var title: String//名称
)
