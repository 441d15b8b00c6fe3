/*
 * Carries one security-deposit record together with details of its order as a mutable Serializable
 * data class; every field has a default, so it can be built empty and filled in later.
 */
package com.zaldero.app.base.bean.res

import java.io.Serializable
import java.math.BigDecimal

/**
 * Every field is nullable; money and totalSalary start at BigDecimal zero, depositStatus,
 * orderSource and both work times start at zero, and orderType, workerNum and number start as
 * null.
 */
data class SecurityDeposityBean(
    /**
     * 主键
     */
    var id: String? = null,
    /**
     * 内容
     */
    var content: String? = null,
    /**
     * 保证金状态
     */
    var depositStatus: Int? = 0,
    /**
     * 金额
     */
    var money: BigDecimal? = BigDecimal(0),
    /**
     * 订单号
     */
    var orderNo: String? = null,
    /**
     * 订单来源
     */
    var orderSource: Int? = 0,
    /**
     * 总工资
     */
    var totalSalary: BigDecimal? = BigDecimal(0),
    /**
     * 工作地址
     */
    var workAddress: String? = null,
    /**
     * 工作结束时间
     */
    var workEndTime: Long? = 0L,
    /**
     * 工作开始时间
     */
    var workStartTime: Long? = 0L,
    /**
     * 直招单号
     */
    var employerOrderNo: String? = null,
    /**
     * 订单类型
     */
    var orderType: Int? = null,
    /**
     * 技能
     */
    var skill: String? = null,
    /**
     * 招聘数量
     */
    var workerNum: Int? = null,
    /**
     * 人数
     */
    var number: Int? = null,
) : Serializable
