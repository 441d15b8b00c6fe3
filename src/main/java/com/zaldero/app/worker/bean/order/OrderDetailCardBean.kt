/*
 * Holds one order's detail card in a serializable data class; every field is nullable and defaults
 * to null, so an instance can be created empty and filled field by field.
 */
package com.zaldero.app.worker.bean.order

import java.io.Serializable
import java.math.BigDecimal

/**
 * As a data class, equality, hashCode and copy cover all ten constructor properties, and each
 * property type here is itself serializable.
 */
data class OrderDetailCardBean (
    /**
     * 描述信息
     */
    var content: String? = null,

    /**
     * 订单来源[0 官方平台，1 区域加盟商,2 合同客户,3 指定单]
     */
    var orderSource: Int? = null,

    /**
     * 支付状态:0-未支付,1-预下单,2-已支付,3已退款
     */
    var payStatus: Int? = null,

    /**
     * 工人工资
     */
    var workerSalary: BigDecimal? = null,

    /**
     * 工作地址
     */
    var workAddress: String? = null,

    /**
     * 工作结束时间
     */
    var workEndTime: Long? = null,

    /**
     * 工作开始时间
     */
    var workStartTime: Long? = null,

    /**
     * 订单类型
     */
    var orderType: Int? = null,

    /**
     * 技能名称
     */
    var skill: String? = null,

    /**
     * 人数
     */
    var number: Int? = null
) : Serializable
