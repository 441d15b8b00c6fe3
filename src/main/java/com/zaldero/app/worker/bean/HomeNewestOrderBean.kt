package com.zaldero.app.worker.bean

import java.math.BigDecimal

/**
 * Every field is nullable, so readers must handle absence. Coded Int fields take only the values
 * listed beside them. totalSalary is a BigDecimal, which keeps the amount exact rather than
 * rounding it through binary floating point.
 */
data class HomeNewestOrderBean(
    /**订单内容*/
    var content: String? = null,
    /**订单接单方式 1人组团 2平台组团*/
    var offerType: Int? = null,
    /**订单号*/
    var orderNo: String? = null,
    /**订单来源 1发单 2抢单*/
    var orderSource: Int? = null,
    /**订单状态 1报名中 2上工中 3已完成*/
    var orderStatus: Int? = null,
    /**付款方式 1立即付款 2定时付款*/
    var payStatus: Int? = null,
    /**领取工作岗位 1跟工长领工作 2运营后台领工作*/
    var settlement: String? = null,
    /**薪资支出*/
    var totalSalary: BigDecimal? = null,
    /**工作地址*/
    var workAddress: String? = null,
    /**年龄要求*/
    var workAge: String? = null,
    /**结束工作时间*/
    var workEndTime: Long? = null,
    /**工作性别 1 不限 2 男 3 女*/
    var workSex: Int? = null,
    /**开始工作时间*/
    var workStartTime: Long? = null,
    /**订单类型 1 发文 2 短视频 3 直播  4人工派单  5 打滴滴*/
    var orderType: Int? = null,
    /**长度-显示*/
    var skill: String? = null,
    /**长度-进度*/
    var number: Int? = null
)
