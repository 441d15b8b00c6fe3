/*
 * Holds one employer order as nullable fields and derives two countdowns and two waiting states
 * from its status codes and times. The countdowns measure end times against sysTime less
 * spendTime, while the waiting states read a timestamp cached in default MMKV storage.
 */
package com.zaldero.app.employer.bean.order

import com.tencent.mmkv.MMKV
import java.math.BigDecimal

class EmployerOrderBean(
     var content: String?=null,
     var createTime: Long?=null,
     var depositReturnStatus: Int?=null,
     var didiNum: Int?=null,
     var editNum: Int?=null,
     var evaluateStatus: Int?=null,
     var finishNum: Int?=null,
     var groupTmpId: String?=null,
     var groupTmpName: String?=null,
     var groupFinishId: String?=null,
     var groupFinishName: String?=null,
     var groupLiveId: String?=null,
     var groupLiveName: String?=null,
     var number: Int?=null,
     var offerNum: Int?=null,
     var offerType: Int?=null,
     var orderBatch: String?=null,
     var orderNo: String?=null,
     var orderSource: Int?=null,
     var orderStatus:Int?=null,
     var orderType:Int?=null,
     var payEndTime: Long?=null,
     var payStatus:Int?=null,
     var pushValidStatus: Int?=null,
     var recruitEndTime: Long?=null,
     var repairStatus: Int?=null,
     var skill: String?=null,
     var totalSalary: BigDecimal?=null,
     var welfare: String?=null,
     var workAddress: String?=null,
     var workDurationHours: Float?=null,
     var workEndTime: Long?=null,
     var workStartTime: Long?=null,
     var workerNum: Int?=null,
     var spendTime: Long=0,  //用于计算发布、试听的倒计时
     var sysTime: Long=0,  //服务器当前时间，毫秒
     var queueStatus: Int?=null,
){

    //发布倒计时
    val payLastTime get()= if(payStatus==30 ||orderStatus!=10 || (payEndTime?:0L)<=sysTime){
        // Null when payStatus is 30, orderStatus is not 10, or payEndTime is not after sysTime;
        // e.g. payEndTime 10000, sysTime 4000, spendTime 1000 gives 5000.
        null
    }else{
        (payEndTime?:0L)-sysTime-spendTime
    }

    //试听倒计时
    val recruitLastTime get()= if(payStatus!=30 ||orderStatus!=10 || (recruitEndTime?:0L)<=sysTime){
        // Same as the pay countdown but requires payStatus 30, so at most one of the two
        // countdowns is non-null.
        null
    }else{
       (recruitEndTime?:0L)-sysTime-spendTime
    }
    /**
     * 待开工
     */
    val isWaitStart: Boolean get() {
        if(payStatus!=30 ||orderStatus!=30){
            return false
        }else{
            // With no MMKV instance or stored key the time reads as 0, so any positive
            // workStartTime counts as not yet started.
            val nowTiem= MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP",0L) ?: 0L
            return nowTiem<(workStartTime?:0L)
        }
    }

    /**
     * 待结束
     */
    val isWaitCompleted: Boolean get() {
        if(payStatus!=30 ||orderStatus!=30){
            return false
        }else{
            val nowTiem= MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP",0L) ?: 0L
            // Exact complement of isWaitStart for the same status pair; a null workStartTime
            // counts as 0, so any non-negative timestamp returns true.
            return nowTiem>=(workStartTime?:0L)
        }
    }
}
