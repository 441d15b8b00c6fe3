/*
 * Holds one coupon's display fields as mutable text, plus an overdue flag.
 */
package com.zaldero.app.bean

data class CouponItemBean(
    var name: String,
    var date: String,
    var place: String,
    var amount: String,
    var overdue: Boolean,
)
