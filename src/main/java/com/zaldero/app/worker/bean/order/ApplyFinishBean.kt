/*
 * Serializable data holder for an order's finish request, with a nested Status record. Every field
 * is a mutable var with a default, so an empty instance can be built and filled in later.
 */
package com.zaldero.app.worker.bean.order

import java.io.Serializable

data class ApplyFinishBean(
        var content: String? = null,
        var orderSource: Int? = 0,
        var workAddress: String? = null,
        var workEndTime: Long? = 0L,
        var workStartTime: Long? = 0L,
        var workerSalary: Float? = 0f,
        var employerId: String? = null,
        var orderNo: String? = null,
        var nickname: String? = null,
        var avatar: String? = null,
        var applyFinishStatus: Int? = 0,
        var refuseStatusVO: Status? = null,
        var spendTime: Long = 0L,
        var sysTime: Long = 0L
) : Serializable {

    /**
     * Status must be Serializable too, or serializing the outer bean fails; neither of its fields
     * has a default.
     */
    data class Status(
            var refuseCount: Int,
            var canApplyTime: Long
    ) : Serializable

}
