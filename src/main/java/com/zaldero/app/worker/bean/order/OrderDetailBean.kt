/*
 * Holds the details of one order as mutable data classes. Nested types describe its time slots,
 * its answer and content pairs, and the employer's card. Kotlin generates equality, hashing and
 * copy for every constructor property of each class.
 */
package com.zaldero.app.worker.bean.order

import java.io.Serializable
import java.math.BigDecimal

/**
 * Only orderStatus and liveId have no default, so every construction must supply them. Money
 * amounts default to BigDecimal zero, and workerSalary is the only one of them that also allows
 * null. Each instance gets its own new empty list by default. The generated copy() is shallow, so
 * a copy shares both list instances with its source.
 */
data class OrderDetailBean(
        var content: String? = null,
        var everyoneSalary: BigDecimal = BigDecimal(0),
        var floorCount: String? = null,
        var floorCountUnit: String? = null,
        var floorSalary: String? = null,
        var floorSalaryUnit: String? = null,
        var hoursSalary: BigDecimal = BigDecimal(0),
        var inspectionFocus: String? = null,
        var number: Int = 0,
        var offerType: Int = 0,
        var orderNo: String? = null,
        var orderTimeVOList: List<OrderTimeBean> = ArrayList(),
        var picture: String? = null,
        var settlement: String? = null,
        var skill: String? = null,
        var tagType: Int = 0,
        var totalSalary: BigDecimal = BigDecimal(0),
        var video: String? = null,
        var voice: String? = null,
        var voiceTime: Long = 0,
        var welfare: String? = null,
        var workAddress: String? = null,
        var workAge: String? = null,
        var workAreaCode: String? = null,
        var workDurationDay: Int = 0,
        var workDurationHours: Double = 0.0,
        var workLat: Double = 0.0,
        var workLng: Double = 0.0,
        var workSex: Int = 0,
        var rob: Int = 0,
        var offer: Int = 0,
        var welfareDemand: String? = null,
        var workerSalary: BigDecimal? = BigDecimal(0),
        var orderProblemVOList: List<OrderProblemBean> = ArrayList(),
        var orderStatus: Int,
        var pageviews: Int = 0,
        var groupTmpId: String? = null,
        var groupTmpName: String? = null,
        var employerCard: OrderEmployerBean? = null,
        var orderType: Int = 0,
        var orderSource: Int = 0,
        var queue: Int = 0,
        var oneself: Int = 0,
        var liveId: String
) {
    // Both fields are nullable and default to null, so an instance can be built with no arguments.
    data class OrderProblemBean(var answer: String? = null,
                                var content: String? = null)

    // restDuration is the only field without a default and must always be given. The start and end
    // times are Long values that default to zero.
    data class OrderTimeBean(var endTime: Long = 0,
                             var expectCompletionStatus: Int = 0,
                             var restDuration: Double,
                             var restStatus: Int = 0,
                             var startTime: Long = 0)

    // This is the only class here that implements Serializable, so it can be written by Java
    // serialization on its own. Every field has a default, and creditScore and sendOrderTotalNum
    // start at zero.
    data class OrderEmployerBean(var userId: String? = null,
                                 var imId: String? = null,
                                 var imStatus: String? = null,
                                 var nickname: String? = null,
                                 var phone: String? = null,
                                 var avatar: String? = null,
                                 var creditScore: Int = 0,
                                 var sendOrderTotalNum: Int = 0) : Serializable
}
