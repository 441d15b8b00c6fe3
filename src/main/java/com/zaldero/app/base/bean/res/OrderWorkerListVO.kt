/*
 * Holds one worker's quote and profile for an order as a mutable Serializable data class; every
 * field has a default, so the no-argument form builds an empty instance to be filled in field by
 * field.
 */
package com.zaldero.app.base.bean.res

import java.io.Serializable
import java.math.BigDecimal

/**
 * workerSalary is the only non-null field and starts at zero; finishType starts at 1, while
 * offerEndTime and cancelType start at 0 rather than null.
 */
data class OrderWorkerListVO(
    /**
     * 订单号
     */
    var orderNo: String? = null,
    /**
     * 手机号
     */
    var phone: String? = null,
    /**
     * 昵称
     */
    var nickname: String? = null,
    /**
     * 头像
     */
    var avatar: String? = null,
    /**
     * 性别
     */
    var sex: Int? = null,
    /**
     * 年龄
     */
    var age: Int? = null,
    /**
     * 接单工的报价
     */
    var workerSalary: BigDecimal = BigDecimal(0),
    /**
     * 福利要求
     */
    var welfareDemand: String? = null,
    /**
     * 信用分
     */
    var creditScore: Int? = null,
    /**
     * 完成订单数
     */
    var finishOrderNum: Int? = null,
    /**
     * 技能
     */
    var skill: String? = null,
    /**
     * 完单方式
     */
    var finishType: Int? = 1,
    /**
     * 付款状态
     */
    var payStatus: Int? = null,
    /**
     * 报价截止时间
     */
    var offerEndTime: Long? = 0L,
    /**
     * 取消类型
     */
    var cancelType: Int? = 0,
) : Serializable
