package com.zaldero.app.worker.bean.order

import java.math.BigDecimal

/**
 * 接单活动详情
 */
data class WorkerActivityDetail(
    var couponType: Int,//优惠券类型
    var money: BigDecimal,//优惠券面额
    var number: Int,//优惠券数量
    var orderSource: String,//订单来源
    var validDay: Int//优惠券有效期 天
)
