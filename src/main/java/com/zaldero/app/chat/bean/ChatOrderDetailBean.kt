/*
 * Serializable holder for one order's chat details: both order numbers, work place and
 * coordinates, start time, pay and status codes.
 */
package com.zaldero.app.chat.bean

import java.io.Serializable
import java.math.BigDecimal

/**
 * Fields without defaults must be given when it is built.
 */
data class ChatOrderDetailBean(
    var employerOrderNo: String?,
    var workerOrderNo: String?,
    var status: Int,
    var workAddress: String,
    var workLat: Double,
    var workLng: Double,
    var grabAnOrder: Boolean,
    var quotedPrice: Boolean,
    var workDurationHours: Double = 0.0,
    var welfare: String? = null,
    var workStartTime: Long,
    var everyoneSalary: BigDecimal?,
    var employerOrderStatus: Int,
    var orderSource:Int = 0,
    var content: String? = null
):Serializable
