/*
 * Holds one community order as a data class in which every property has a default, so it can be
 * built with no arguments and filled in later.
 */
package com.zaldero.app.chat.bean

import java.math.BigDecimal

/**
 * Status, deposit and pay codes stay raw nullable integers, and the salary uses BigDecimal so that
 * decimal amounts stay exact.
 */
data class CommunityOrderBean(
    var content: String? = null,
    var createTime: Long? = null,
    var everyoneSalary: BigDecimal? = null,
    var employerOrderNo: String? = null,// 雇主订单号
    var settlement: String? = null,
    var workAddress: String? = null,
    var workAge: String? = null,
    var workEndTime: Long? = null,
    var workSex: Int? = null,
    var workStartTime: Long? = null,
    var offerType: Int? = null,// 1-接单
    var isWatch: Boolean = false,
    var orderStatus: Int? = null, // 1 - 待接单 2-已接单 3-进行中  4-待验收 5- 已结束纠纷中  6- 纠纷中  7- 纠纷已结束 8 已完结
    var depositType: Int? = null,//缴纳定金要求：0-不需要，1-选择需要缴纳，2-需要缴纳
    var payStatus: Int? = null,//1 待付款 2-已付款
    var orderType: Int? = null,
    var skill: String? = null,
    var number: Int? = null
)
