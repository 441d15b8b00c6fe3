/*
 * Holds one page of order records: the outer class carries paging counts beside a nullable mutable
 * list of entries, and each entry describes one order with its pay, times, place and status.
 */
package com.zaldero.app.base.bean.find

import java.math.BigDecimal

/**
 * Every field is mutable and has a default, so an instance can be built with no arguments; list
 * starts empty but may be set to null.
 */
data class LiveOrderBean(
    var current: Int = 0,
    var list: MutableList<ListBean>? = mutableListOf(),
    var pages: Int = 0,
    var size: Int = 0,
    var total: Int = 0
) {
    /**
     * Coded fields are plain Ints whose meanings are not defined here; depositType and workSex
     * default to -1, while offerType, orderStatus and orderType default to 0. everyoneSalary is a
     * BigDecimal but totalSalary is a Double, and payStatus stays null until it is set.
     */
    data class ListBean(
        var content: String? = null, // 内容
        var depositType: Int = -1, // 押金方式
        var everyoneSalary: BigDecimal = BigDecimal(0), // 工资
        var groupLiveId: String? = null, // 拼团id
        var groupLiveName: String? = null, // 拼团名称
        var groupTmpId: String? = null, //拼团项目id
        var groupTmpName: String? = null, //拼团项目名称
        var number: Int = 0, // 人数
        var offerType: Int = 0, // 酬金类型
        var settlement: String? = null, // 薪资结算方式
        var orderNo: String? = null, // 订单号
        var orderStatus: Int = 0, //状态
        var recruitEndTime: Long = 0, // 招聘结束时间
        var totalSalary: Double = 0.0, // 订单总额
        var welfare: String? = null, // 福利
        var workAddress: String? = null, // 工作地点
        var workAge: String? = null, // 年龄
        var workEndTime: Long = 0, // 工作结束时间
        var workSex: Int = -1, // 工作性别
        var workStartTime: Long = 0, // 工作开始时间
        var skill: String? = null,
        var orderType: Int = 0,
        var chatContent: String? = null, //第三方群id
        var liveId: String? = null,
        var payStatus: Int? = null
    )
}
