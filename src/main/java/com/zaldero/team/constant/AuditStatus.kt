package com.zaldero.team.constant

/**
 * value is the integer audit status compared against the server's auditStatus.
 */
enum class AuditStatus(val value: Int) {
    //等待审核
    WAIT(1),

    //审核通过
    PASSED(2),

    //审核不通选
    FAILURE(3)
}
