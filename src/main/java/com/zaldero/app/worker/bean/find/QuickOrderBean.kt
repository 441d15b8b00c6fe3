/*
 * Holds one order's fields in a mutable data class, so equals, hashCode, toString and copy are all
 * generated from these constructor properties.
 */
package com.zaldero.app.worker.bean.find

import java.math.BigDecimal

/**
 * Every parameter has a default, so a no-argument constructor exists. isWatch is the only non-null
 * field, and everyeoneSalary uses BigDecimal to keep amounts exact.
 */
data class QuickOrderBean(

    var content: String? = null,
    var createTime: Long? = null,
    var everyoneSalary: BigDecimal? = null,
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
    var orderType: Int? = null,
    var skill: String? = null,
    var number: Int? = null
)
