/*
 * Holds an offer end time together with a system time and an offset.
 */
package com.zaldero.app.live.bean

data class LiveOfferEndBean(
    val offerEndTime: Long,
    var sysTime: Long,
    var timeDifference: Long
)
