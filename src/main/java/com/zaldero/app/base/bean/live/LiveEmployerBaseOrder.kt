/*
 * Carries one employer order for a live room, with Gson reading workerNum from the JSON key number
 * or workerNum.
 */
package com.zaldero.app.base.bean.live

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Only everyoneSalary may be null; Gson writes workerNum back out under the key number.
 */
data class LiveEmployerBaseOrder(
    var orderSource:Int,
    var orderNo: String,
    var content: String,
    var everyoneSalary: BigDecimal? = null,
    var liveId: String,
    var workEndTime: Long,
    var workStartTime: Long,
    @SerializedName(value = "number", alternate = ["workerNum"])
    var workerNum: Int,
    var skill:String,
    var orderType:Int,
    var workAddress:String
)
