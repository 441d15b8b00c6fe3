package com.zaldero.app.base.bean.wallet

import java.math.BigDecimal

//提现信息数据
data class WithdrawalInfoBean(
    var aliPayServiceCharge: BigDecimal,  //支付宝服务费
    var withdrawBalance: BigDecimal, //可提现余额
    var withdrawLimit: BigDecimal, //提现限额
    var wxPayServiceCharge: BigDecimal, //微信服务费
)
