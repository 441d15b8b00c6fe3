package com.zaldero.app.base.bean.wallet

import java.math.BigDecimal

//钱包首页数据
data class WalletHomeBean(
    var balance: BigDecimal, //余额
    var couponNum: Int, //优惠券数量
    var callDurationBalance: Long, //通话时长余额
    var walletInfoCouponListVOList: List<WalletInfoCoupon>, //优惠券列表
    var walletInfoDepositListVOList: List<WalletInfoDeposit>, //预扣金额订单列表
)
