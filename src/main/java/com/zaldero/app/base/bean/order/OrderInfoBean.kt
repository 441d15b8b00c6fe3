/*
 * Holds one order's details as a Serializable data class with nested beans for the employer, the
 * workers, repair records, question answers and time slots. The SerializedName alternates let the
 * same bean be filled from responses that name the time-slot and problem lists differently; at
 * most one of those keys should appear in a response, or it fails to parse. Every nested bean is
 * also Serializable, so the whole tree can be written with Java serialization. All fields are
 * mutable vars with defaults, so callers can edit a parsed instance in place.
 */
package com.zaldero.app.base.bean.order

import com.google.gson.annotations.SerializedName
import com.zaldero.app.base.bean.OrderChannelBean
import java.io.Serializable
import java.math.BigDecimal

/**
 * 订单详情
 */
data class OrderInfoBean(
    var orderNo: String? = null,
    var employerOrderNo: String? = null,
    var confirm: String? = null,
    var workStartTime: Long = 0,
    var workEndTime: Long = 0,
    var workDurationDay: Int = 0,
    var workDurationHours: Float = 0f,
    @SerializedName(
        value = "orderTimeVOList", alternate = [
        "waitPerfectOrderTimeInfoVOList",
        ]
    )
    var orderTimeVOList: MutableList<OrderTimeBean> = mutableListOf(),
    var offerType: Int = 0,
    var tagType: Int = 0,
    var content: String? = null, //订单要求
    var picture: String? = null, //订单图片
    var video: String? = null, //订单视频
    var voice: String? = null, //订单语音
    var voiceTime: Long = 0, //语音时长
    var workAreaCode: String? = null,
    var workAddress: String? = null,
    var workLat: Double = 0.0,
    var workLng: Double = 0.0,
    var releaseAreaCode: String? = null,
    var releaseAddress: String? = null,
    var releaseLat: Double = 0.0,
    var releaseLng: Double = 0.0,
    var workAge: String? = null,
    var workSex: Int = -1,
    var number: Int = 0,
    var salaryType: Int = 0, //工价模式
    var hoursSalary: BigDecimal = BigDecimal(0),//按时数 工价
    var everyoneSalary: BigDecimal = BigDecimal(0),//按件数 每个人工价
    var totalSalary: BigDecimal = BigDecimal(0),//固定 支付工资
    var liveId: String? = null,
    var roomName: String? = null,
    var welfare: String? = null,
    var inspectionFocus: String? = null,
    var floorSalary: String? = null,
    var floorSalaryUnit: String? = null,
    var floorCount: String? = null,
    var floorCountUnit: String? = null,
    var settlement: String? = null,
    var skill: String? = null,
    @SerializedName(
        value = "employerOrderProblemVOList", alternate = [
        "orderProblemVOList",
        "waitPerfectOrderProblemInfoVOList"
        ]
    )
    var employerOrderProblemVOList: MutableList<OrderProblemBean>? = mutableListOf(),
    var employerRepairOrderRecordVOList: MutableList<RepairOrderRecordBean> = mutableListOf(),
    var concludeOrderWorkerListVOList: MutableList<OrderWorkerBean> = mutableListOf(),
    var orderStatus: Int = 0,
    var pageviews: Int = 0,
    var groupTmpId: String? = null,
    var groupTmpName: String? = null,
    var employerCard: OrderEmployerBean? = null,
    var welfareDemand: String? = null,
    var workerSalary: BigDecimal? = BigDecimal(0),
    var orderType: Int = 0,
    var orderSource: Int = 0,
    var rob: Int = 0,
    var offer: Int = 0,
    var queue: Int = 0,
    var oneself: Int = 0,
    var orderCode: String? = null,
    var complained: Boolean = false,
    var orderStatusDescribe: String? = null,
    var payStatus: Int? = null,
    var workerOrderNo: String? = null,
    var substituteRecruitStatus: Int = 0,
    var orderCompleteModel: Int = 2,
    var channelListVOList: MutableList<OrderChannelBean> = mutableListOf(),
    var dayType: Int? = null,
) : Serializable {
    // Employer card carried in employerCard; creditScore and sendOrderTotalNum default to 0 rather
    // than null, so an absent value reads as zero.
    data class OrderEmployerBean(
        var userId: String? = null,
        var imId: String? = null,
        var imStatus: String? = null,
        var nickname: String? = null,
        var phone: String? = null,
        var avatar: String? = null,
        var creditScore: Int = 0,
        var sendOrderTotalNum: Int = 0,
    ) : Serializable


    // One entry of concludeOrderWorkerListVOList; unlike the outer workerSalary, this workerSalary
    // is non-null and starts at zero, and finishType starts at 1 when built in code.
    data class OrderWorkerBean(
        var orderNo: String? = null,
        var workerId: String? = null,
        var phone: String? = null,
        var nickname: String? = null,
        var avatar: String? = null,
        var sex: Int? = null,
        var age: Int? = null,
        var workerSalary: BigDecimal = BigDecimal(0),
        var welfareDemand: String? = null,
        var creditScore: Int? = null,
        var finishOrderNum: Int? = null,
        var skill: String? = null,
        var finishType: Int? = 1,
        var payStatus: Int? = null,
        var offerEndTime: Long? = 0,
        var cancelType: Int? = 0
    ) : Serializable

    // One entry of employerRepairOrderRecordVOList, with createTime as a Long that stays 0 when
    // not set.
    data class RepairOrderRecordBean(
        var createTime: Long = 0,
        var orderDes: String? = null,
        var orderNo: String? = null,
    ) : Serializable


    // Pairs a question's content with its answer; it fills employerOrderProblemVOList under any of
    // its three accepted keys.
    data class OrderProblemBean(
        var answer: String? = null,
        var content: String? = null
    ) : Serializable


    // One time slot of orderTimeVOList. restDuration has no default, so code that builds a slot
    // must pass it, while the Long and Int fields default to 0.
    data class OrderTimeBean(
        var endTime: Long = 0,
        var expectCompletionStatus: Int = 0,
        var restDuration: Double,
        var restStatus: Int = 0,
        var startTime: Long = 0
    ) : Serializable

}
