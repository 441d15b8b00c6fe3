/*
 * Holds a dispatch order's count and timing values, from which a countdown is derived.
 */
package com.zaldero.app.employer.bean

data class DispatchOrderBean (
    var count:Int,
    var orderNo:String? = null,
    var endTime:Long? = null,// 预计时间后时间戳
    var sysTime:Long? = null,//系统时间
    var spendTime:Long = 0, // 花费时间
){
    /**
     * Null times count as 0: 10000 - 4000 - 1000 gives 5000, and the result can be negative.
     */
    fun getCountDownTime(): Long {
        return (endTime ?: 0) - (sysTime ?: 0) - spendTime
    }
}
