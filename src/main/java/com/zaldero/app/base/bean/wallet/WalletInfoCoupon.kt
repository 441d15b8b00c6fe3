package com.zaldero.app.base.bean.wallet

import java.io.Serializable
import java.math.BigDecimal

//钱包优惠券数据
data class WalletInfoCoupon(
    var id: String,  //优惠券id
    var endTime: Long,  //过期时间
    var money: BigDecimal,   //金额
    var orderSource: String? = null,  //订单来源
    var title: String,  //名称
    var type: Int,  //优惠券类型
    var isSelect: Boolean = false,  //是否是选择后的优惠券
):Serializable
