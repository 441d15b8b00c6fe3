/*
 * Holds one wallet money record; incomeType marks income or expense, type marks its source.
 */
package com.zaldero.app.base.bean.wallet

import java.math.BigDecimal

data class CapitalListBean(
    var createTime: Long,//创建时间
    var id: String,
    var incomeType: Int,//1收入、2支出
    var money: BigDecimal,
    var title: String,//名称
    var type: Int,//1订单、2打赏、3充值、4提现、5彩金、6退款
    var withdrawStatus: Int//1已完成、2未完成
)
