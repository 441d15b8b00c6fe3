package com.zaldero.app.base.bean.wallet

import java.math.BigDecimal

/**
 * The withdrawal and refund fields are nullable and default to null, so readers must check them;
 * refundMoney defaults to zero, and the other fields must be supplied.
 */
data class CapitalDetailBean(
    // 申请提现数据
    var applyWithdrawVO: ApplyWithdraw? = null,
    // 创建时间
    var createTime: Long,
    // 退款记录列表
    var listRefundRecordVOList: List<ListRefundRecord>? = null,
    // 订单ID
    var orderNo: String,
    var payType: Int, // 支付方式
    // 金额
    var money: BigDecimal,
    // 外部订单号
    var outTradeNo: String,
    // 信息描述
    var title: String,
    // 订单类型
    var type: Int,
    // 钱包业务类型：1-收入，2-充值，3-提现，4-转账微信零钱，5-破损赔付，6-订单退款-支出，7-返佣，8-AA模式
    var walletPayType: Int,

    // 子类型
    var sonType: Int,

    var relevanceId: String,  //关联id

    var refundMoney: BigDecimal = BigDecimal(0),//退款金额

    var remark: String,//备注
    // 提现详情信息
    var withdrawDetailVOList: MutableList<WithdrawalRecord>? = null
)
