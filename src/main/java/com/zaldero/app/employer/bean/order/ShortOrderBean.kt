package com.zaldero.app.employer.bean.order

import java.math.BigDecimal

/**
 * 短期订单
 */
data class ShortOrderBean(
    var content: String?=null,
    var createTime: Long?=null,
    var everyoneSalary: BigDecimal ?= null, // 单个报名薪资
    var orderNo: String?=null,
    var settlement // 结算时间
    : String?=null,
    var workAddress: String?=null,
    var workAge: String?=null,
    var workEndTime: Long?=null,
    var workSex: Int?=null,
    var workStartTime: Long?=null,
    var offerType: Int?=null,
    var isWatch: Boolean=false,
    var orderStatus: Int?=null,
    var depositType: Int?=null,
    var payStatus: Int?=null,
    var orderType: Int?=null,
    var skill: String?=null, // 工种。
    var number: Int? = null // 人数
)
