/*
 * Holds one worker's entry under an employer order; every field must be supplied except
 * workerSalary, which defaults to null.
 */
package com.zaldero.app.live.bean

import java.math.BigDecimal

/**
 * Equality, hashing and copy cover all twelve fields; offerType alone is read-only.
 */
data class LiveWorker(
    var orderNo : String,
    var employerOrderNo :String,
    var employerId : String,
    val offerType : Int,
    var avatar : String,
    var nickname : String,
    var workerSalary :BigDecimal? =null,
    var workerId :String,
    var seat : Int,
    var isUpper : Boolean,
    var offerWay : Int,
    var oneself : Int
)
