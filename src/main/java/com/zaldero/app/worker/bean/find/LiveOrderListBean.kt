/*
 * Describes one order in a live order list, with nullable fields so absent values stay null.
 */
package com.zaldero.app.worker.bean.find

import java.math.BigDecimal

/**
 * Salary uses BigDecimal to keep amounts exact; times are Long values, and only isWatch is
 * non-null, defaulting to false.
 */
data class LiveOrderListBean(
    var content: String? = null,
    var createTime: Long? = null,
    var everyoneSalary: BigDecimal ?= null,
    var orderNo: String? = null,
    var settlement: String? = null,
    var workAddress: String? = null,
    var workAge: String? = null,
    var workEndTime: Long? = null,
    var workSex: Int? = null,
    var workStartTime: Long? = null,
    var offerType: Int? = null,
    var isWatch: Boolean = false,
    var orderStatus: Int? = null,
)
