/*
 * Holds one page of live orders as paging counters and a nullable list of ListBean entries, each
 * carrying pay, schedule, location and status fields.
 */
package com.zaldero.app.employer.bean.order

import java.math.BigDecimal

/**
 * Every parameter has a default, so a no-argument instance is possible; list starts empty but may
 * be null.
 */
data class EmployerLiveOrderBean(
    var current: Int = 0,
    var list: List<ListBean>? = mutableListOf(),
    var pages: Int = 0,
    var size: Int = 0,
    var total: Int = 0
) {
    /**
     * depositType and workSex default to -1, and payStatus defaults to null, unlike the other Int
     * fields.
     */
    data class ListBean(
        var content: String? = null,
        var depositType: Int = -1,
        var everyoneSalary: BigDecimal = BigDecimal(0),
        var groupLiveId: String? = null,
        var groupLiveName: String? = null,
        var groupTmpId: String? = null,
        var groupTmpName: String? = null,
        var number: Int = 0,
        var offerType: Int = 0,
        var settlement: String? = null,
        var orderNo: String? = null,
        var orderStatus: Int = 0,
        var recruitEndTime: Long = 0L,
        var totalSalary: Double = 0.0,
        var welfare: String? = null,
        var workAddress: String? = null,
        var workAge: String? = null,
        var workEndTime: Long = 0L,
        var workSex: Int = -1,
        var workStartTime: Long = 0L,
        var skill: String? = null,
        var orderType: Int = 0,
        var chatContent: String? = null,
        var liveId: String? = null,
        var payStatus: Int ?= null
    )
}
