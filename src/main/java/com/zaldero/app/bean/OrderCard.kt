/*
 * Holds one order's details as plain data, with work times as Long values and the worker's pay as
 * a BigDecimal.
 */
package com.zaldero.app.bean

import java.math.BigDecimal

/**
 * Only number, workerSalary, workAge and workSex accept null, and no field has a default, so every
 * argument must be passed when constructing.
 */
data class OrderCard(
    var content: String,
    var employerOrderNo: String,
    var number: Int?,
    var orderBatch: String,
    var orderNo: String,
    var orderSource: Int,
    var orderType: Int,
    var payStatus: Int,
    var skill: String,
    var workAddress: String,
    var workEndTime: Long,
    var workStartTime: Long,
    var workerSalary: BigDecimal?,
    var settlement: String,
    var workAge: String?,
    var workSex: Int?,
    var offerType: Int
)
