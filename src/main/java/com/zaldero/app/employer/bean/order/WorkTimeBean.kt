package com.zaldero.app.employer.bean.order

import java.io.Serializable

/**
 * 工作时间
 * */
data class WorkTimeBean(
    var date: Long,
    var start: Long = 0 + 8 * 60 * 60 * 1000,
    var end: Long = 20 * 60 * 60 * 1000,
    var minStart: Long = 0,
    var maxEnd: Long = 24 * 60 * 60 * 1000,
    var isEstimateFinish: Boolean = false,
    var isRest: Boolean = false,
    var rest: Long = 0
): Serializable
