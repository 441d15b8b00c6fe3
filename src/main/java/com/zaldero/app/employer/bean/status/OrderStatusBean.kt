/*
 * Holds one order's state as a single mutable record: nested worker lists, a deposit object, push
 * info and a process list, alongside flat status codes, BigDecimal money amounts, Long timestamps
 * and Double coordinates. Every property is nullable and starts as null except orderCompleteModel,
 * so a partly filled object can always be built and callers must null-check each value before use.
 */
package com.zaldero.app.employer.bean.status

import java.math.BigDecimal

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor
 * on the JVM. The generated equals, hashCode and copy cover all these var properties, so changing
 * one after the object is used as a map key alters its hash.
 */
data class OrderStatusBean(
    var concludeOrderWorkerListVOList: List<WorkerBean>? = null,
    var grabOrderWorkerListVOList: List<WorkerBean>? = null,
    var content: String? = null,
    var createTime: Long? = null,
    var depositReturnStatus: Int? = null,
    var didiNum: Int? = null,
    var editNum: Int? = null,
    var endTime: Long? = null,
    var evaluateStatus: Int? = null,
    var everyoneSalary: BigDecimal? = null,
    var groupTmpId: String? = null,
    var groupTmpName: String? = null,
    var groupFinishId: String? = null,
    var groupFinishName: String? = null,
    var groupLiveId: String? = null,
    var groupLiveName: String? = null,
    var number: Int? = null,
    var offerNum: Int? = null,
    var offerOrderWorkerListVOList: List<WorkerBean>? = null,
    var orderDepositVO: OrderMarginBean? = null,
    var offerType: Int? = null,
    var orderNo: String? = null,
    var orderSource: Int? = null,
    var orderStatus: Int? = null,
    var orderType: Int? = null,
    var payStatus: Int? = null,
    var pushValidStatus: Int? = null,
    var releaseAddress: String? = null,
    var releaseAreaCode: String? = null,
    var releaseLat: Double? = null,
    var releaseLng: Double? = null,
    var repairStatus: Int? = null,
    var pushInfoVO: OrderPushInfoBean? = null,
    var skill: String? = null,
    var startTime: Long? = null,
    var totalSalary: BigDecimal? = null,
    var welfare: String? = null,
    var workAddress: String? = null,
    var workDurationHours: Float? = null,
    var workEndTime: Long? = null,
    var workStartTime: Long? = null,
    var workerNum: Int? = null,
    var employerOrderProcessVOList: List<OrderProcessBean>? = null,
    var publish: Int? = null,
    var queueStatus: Int? = null,
    var liveId: String? = null,
    var liveAreaCode: String? = null,
    var imId: String? = null,
    var nickname: String? = null,
    var trumpetDesc: String? = null,
    var substituteRecruitStatus: Int? = null,
    var orderCompleteModel: Int = 2
)
