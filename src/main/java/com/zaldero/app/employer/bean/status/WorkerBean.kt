/*
 * Holds one worker's profile and order state as a mutable data class that can be serialized, so
 * every property type is itself serializable.
 */
package com.zaldero.app.employer.bean.status

import java.io.Serializable
import java.math.BigDecimal

/**
 * Every parameter has a default, so a no-argument instance works; nullable fields default to null
 * except finishType (1) and workerSalary (zero), while offerDistance, repaymentStatus and
 * orderSource are non-null zeros.
 */
data class WorkerBean(
    var age               : Int?     = null,
    var avatar            : String?  = null,
    var cancelType        : Int?     = null,
    var creditScore       : Int?     = null,
    var finishOrderNum    : Int?     = null,
    var finishType        : Int?     = 1,
    var nickname          : String?  = null,
    var offerEndTime      : Long?    = null,
    var orderNo           : String?  = null,
    var payStatus         : Int?     = null,
    var phone             : String?  = null,
    var sex               : Int?     = null,
    var skill             : String?  = null,
    var welfareDemand     : String?  = null,
    var workerId          : String?  = null,
    var workerSalary      : BigDecimal?  = BigDecimal(0),
    var orderStatus       : Int?     = null,
    var offerDistance     : Double    = 0.0,
    var repaymentStatus    :Int = 0,
    var orderSource        :Int = 0,
) : Serializable
