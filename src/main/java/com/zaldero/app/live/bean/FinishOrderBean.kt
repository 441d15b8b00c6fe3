/*
 * Pairs an order number with a message string; both are non-null and mutable.
 */
package com.zaldero.app.live.bean

data class FinishOrderBean(
    var orderNo: String,
    var msg: String
)
