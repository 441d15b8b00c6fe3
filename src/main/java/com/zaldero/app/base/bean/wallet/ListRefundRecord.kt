package com.zaldero.app.base.bean.wallet

import java.math.BigDecimal

/**
 * Status codes are not in process order, so never compare them numerically.
 */
data class ListRefundRecord(
    var payOrderNo: String,
    var payType: Int,//支付类型 1代币支付 2vip直接支付
    var refundMoney: BigDecimal,//退款金额
    var refundOrderNo: String,//退款单号
    var refundStatus: Int//退款状态 0待审核 1已退款 2审核通过 3审核未通过
)
