/*
 * Mutable holder of optional filter choices: minimum and maximum salary, a calendar-view date, an
 * offer type and three selection indices, all null by default.
 */
package com.zaldero.app.base.bean.home

import com.haibin.calendarview.Calendar

data class OrderScreenBean(
    var minSalary: Int? = null,
    var maxSalary: Int? = null,
    var calendar: Calendar? = null,
    var offerType: Int? = null,
    var offerIndex: Int? = null,
    var dateIndex: Int? = null,
    var tagIndex: Int? = null
)
