package com.zaldero.app.employer.bean.order

import java.io.Serializable
import java.math.BigDecimal

/**
 * 功能：*订单信息卡任务卡对象
 */
data class OrderDetailCardBean(
        var content         : String    ?    = null,
        var orderSource     : Int       ?    = null,
        var payStatus       : Int       ?    = null,
        var totalSalary     : BigDecimal?    = null,
        var workAddress     : String    ?    = null,
        var workEndTime     : Long      ?    = null,
        var workStartTime   : Long      ?    = null,
        var orderType       : Int       ?    = null,
        var skill           : String    ?    = null,
        var number          : Int       ?    = null
) : Serializable
