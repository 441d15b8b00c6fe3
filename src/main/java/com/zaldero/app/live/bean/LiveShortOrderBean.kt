package com.zaldero.app.live.bean

import java.math.BigDecimal

/**
 * Every field defaults to null, and isWatch to false, so an instance can be built with no
 * arguments. Equality compares BigDecimal scale, so salaries 5.0 and 5.00 differ.
 */
data class LiveShortOrderBean(
    //备注
    var content: String? = null,
    //下单时间
    var createTime: Long? = null,
    //人均薪资
    var everyoneSalary: BigDecimal? = null,
    //订单id
    var orderNo: String? = null,
    //结算方式(string)
    var settlement: String? = null,
    //工作地点
    var workAddress: String? = null,
    //年龄限制
    var workAge: String? = null,
    //工作结束时间戳
    var workEndTime: Long? = null,
    //性别
    var workSex: Int? = null,
    //工作开始时间戳
    var workStartTime: Long? = null,
    //申请方式
    var offerType: Int? = null,
    var isWatch: Boolean = false,
    //订单状态
    var orderStatus: Int? = null,
    //订单类型
    var orderType: Int? = null,
    //技能
    var skill: String? = null,
    //人数
    var number: Int? = null,
    //担保类型
    var depositType: Int? = null,
    //支付状态
    var payStatus: Int? = null,
)
