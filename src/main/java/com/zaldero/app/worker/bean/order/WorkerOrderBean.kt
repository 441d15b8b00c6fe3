/*
 * Holds one worker-side order and derives countdowns and stage flags from its status codes and
 * timestamps. Three methods return the milliseconds left before a payment, repayment or bidding
 * deadline. Each one returns null when its status conditions fail or when the deadline is not
 * after sysTime. Two boolean checks compare workStartTime with a server timestamp stored in the
 * default MMKV instance.
 */
package com.zaldero.app.worker.bean.order

import com.tencent.mmkv.MMKV
import java.math.BigDecimal

/**
 * Description:单个订单实体类
 */
data class WorkerOrderBean(
    var content: String? = null,
    var createTime: Long? = null,
    var depositReturnStatus: Int? = null,
    var evaluateStatus: Int? = null,
    var groupTmpId: String? = null,
    var groupTmpName: String? = null,
    var groupFinishId: String? = null,
    var groupFinishName: String? = null,
    var groupLiveId: String? = null,
    var groupLiveName: String? = null,
    var offerEndTime: Long? = null,
    var offerType: Int? = null,
    var orderNo: String? = null,
    var orderSource: Int? = null,
    var orderStatus: Int? = null,
    var employerOrderStatus: Int? = null,
    var orderType: Int? = null,
    var payEndTime: Long? = null,
    var payStatus: Int? = null,
    var skill: String? = null,
    var number: Int? = null,
    var workAddress: String? = null,
    var workEndTime: Long? = null,
    var workStartTime: Long? = null,
    var workerSalary: BigDecimal? = null,
    var spendTime: Long = 0L,
    var sysTime: Long = 0L,//系统时间戳
    var employerOrderNo: String? = null,//雇主订单编号
    var depositType: Int? = null,//订金预付类型
    var repaymentStatus: Int = 0,//是否偿还允当保证金：0-否，1-是
    var repaymentEndTime: Long? = null//偿还允当保证金结束时间
) {

    /**
     * 处理距离付款的时间：返回ms
     */
    fun getPayLastTime(): Long? {
        if (payStatus != 30 && orderStatus == 10 && (payEndTime ?: 0L) > sysTime && repaymentStatus == 0) {
            // Remaining time is the deadline minus sysTime minus spendTime, for example 10000 -
            // 4000 - 1000 = 5000. The result can be zero or negative when spendTime is at least
            // the gap.
            return (payEndTime?:0L) - sysTime - spendTime
        }
        return null
    }



    /**
     *  处理距离偿还允当保证金的时间：返回ms
     */
    fun getRepaymentLastTime(): Long? {
        // Requires repaymentStatus 1 where the payment countdown requires 0, so at most one of
        // them returns a value.
        if (orderStatus == 10 && (repaymentEndTime ?: 0L) > sysTime && repaymentStatus == 1) {
            return (repaymentEndTime?:0L) - sysTime - spendTime
        }
        return null
    }

    /**
     * 需要应标时的剩余时间
     */
    fun getBargainingLastTime(): Long? {
        // Requires payStatus 30 where the payment countdown excludes it, so these two never both
        // return a value.
        if (payStatus == 30 && orderStatus == 10 && (offerEndTime ?: 0L) > sysTime &&
                repaymentStatus == 0) {
            return (offerEndTime?:0L) - sysTime - spendTime
        }
        return null
    }

    /**
     * 待开工
     */
    fun isWaitStart(): Boolean {
        // A missing stored timestamp or workStartTime is read as 0.
        if (payStatus == 30 && orderStatus == 30 &&
                (MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L) ?: 0L) < (workStartTime ?: 0L)){
            return true
        }
        return false
    }

    /**
     * 待完工
     */
    fun isWaitCompleted(): Boolean {
        // Uses >= against the same comparison as isWaitStart, so the two flags never both hold for
        // one stored timestamp.
        if (payStatus == 30 && orderStatus == 30 &&
                (MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L) ?: 0L) >= (workStartTime ?: 0L)){
            return true
        }
        return false
    }
}
