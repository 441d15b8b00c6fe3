package com.zaldero.app.base.bean.wallet

import java.math.BigDecimal

/**
 * Amounts are BigDecimal to keep exact decimal values; no field has a default.
 */
data class ApplyWithdraw(
    // 创建时间
    var createTime: Long,
    // 服务费
    var serviceMoney: BigDecimal,
    // 提现金额
    var totalMoney: BigDecimal,
    // 申请提现金额
    var withdrawMoney: BigDecimal,
    // 提现状态
    var withdrawStatus: Int,
    // 提现方式: '类型：1-微信
    var withdrawType: Int,
    // 申请提现订单号
    var outTradeNo: String
)
