package com.zaldero.app.employer.bean.order

import com.zaldero.app.base.bean.wallet.WalletInfoCoupon
import java.math.BigDecimal

/**
 * 功能：*支付保证金信息对象
 */
data class PayMarginInfoBean(
        var productOrderId: String,//产品订单Id
        var areaDeposit: BigDecimal,//保证金金额
        var payStatus: Int,//支付状态
        var serviceMoney: BigDecimal,//服务费
        var voucherCouponListVOList: List<WalletInfoCoupon>,//优惠券列表
        var walletBalance: BigDecimal,//钱包余额
        var orderSource: Int,//订单来源
        var liveId: String,//直播Id
)
