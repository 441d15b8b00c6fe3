/*
 * Carries one worker's profile and order details as a serializable data class; every field has a
 * default, so any may be omitted, and all but the last three are nullable.
 */
package com.zaldero.app.worker.bean.status

import java.io.Serializable
import java.math.BigDecimal

/**
 * finishType defaults to 1 rather than null, so an unset instance still reads as that finish type.
 */
data class WorkerBean(
    var age: Int? = null,
    var avatar: String? = null,
    var cancelType: Int? = null,
    var creditScore: Int? = null,
    var finishOrderNum: Int? = null,
    var finishType: Int? = 1,
    var nickname: String? = null,
    var offerEndTime: Long? = null,
    var orderNo: String? = null,
    var payStatus: Int? = null,
    var phone: String? = null,
    var sex: Int? = null,
    var skill: String? = null,
    var welfareDemand: String? = null,
    var workerId: String? = null,
    var workerSalary: BigDecimal? = null,
    var orderStatus: Int? = null,
    var offerDistance: Double =  0.0,
    var repaymentStatus: Int = 0,
    var orderSource: Int = 0
) : Serializable
