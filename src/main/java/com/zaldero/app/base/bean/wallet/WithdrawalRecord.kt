package com.zaldero.app.base.bean.wallet

//提现记录数据
data class WithdrawalRecord(
    var createTime: Long,  //提现申请时间
    var withdrawStatus: Int, //提现申请状态
)
