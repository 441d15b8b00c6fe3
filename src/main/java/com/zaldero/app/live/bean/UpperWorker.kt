/*
 * Mutable holder of avatar, nickname, seat and work address; only seat has no default, and static
 * starts at 2.
 */
package com.zaldero.app.live.bean

data class UpperWorker(
    var avatar: String? = null,
    var nickname: String? = null,
    var seat: Int,
    var static: Int = 2,
    var workAddress: String? = null,
)
