package com.zaldero.app.base.bean.wallet

import java.math.BigDecimal

//钱包预扣金额数据
data class WalletInfoDeposit(
    var id: String,  // 预扣记录id
    var orderNo: String,  //订单号
    var employerOrderNo: String,  //雇主订单号
    var content: String,  //内容
    var money: BigDecimal,  //金额
    var orderSource: Int, //订单来源
)
