/*
 * Mutable progress snapshot: order and process may be null, while the three timestamps default to
 * zero.
 */
package com.zaldero.app.live.bean

data class LiveProgressInfo(
    var orderNo: String? = null,
    var process: Int? = null,
    var processStartTime: Long = 0L,
    var wheatTime: Long = 0L,
    var currentTime: Long = 0L,
    var isCurrentProgress: Boolean = false
)
