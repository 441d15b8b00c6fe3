/*
 * Holds one audit result; only auditStatus must be passed, the rest default to empty or zero.
 */
package com.zaldero.app.base.bean

data class TeamAuditStatusBean(
    var auditDesc: String = "",
    var auditStatus: Int,
    var auditTime: Long = 0,
    var teamWorkId: Int = 0
)
