package com.zaldero.app.employer.bean.order

import java.io.Serializable
import java.math.BigDecimal

/**
 * 订单详情模型
 */
data class OrderDetailBean(
        var content: String? = null,
        var employerRepairOrderRecordVOList: MutableList<RepairOrderRecordBean> = mutableListOf(),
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
        var orderTimeVOList: MutableList<OrderTimeBean> = mutableListOf(),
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

        var concludeOrderWorkerListVOList: MutableList<OrderWorkerBean> = mutableListOf(),
        var orderStatus: Int,
        var pageviews: Int = 0,
        var groupTmpId: String? = null,
        var groupTmpName: String? = null,
        var employerCard: OrderEmployerBean? = null,
        var orderType: Int = 0,
        var orderSource: Int = 0,
        var liveId: String? = null,
) {
    /**
     * 修改记录
     */
    data class RepairOrderRecordBean(
            var createTime: Long = 0,
            var orderDes: String? = null,
            var orderNo: String? = null,
    )

    /**
     * 工人效时
     */
    data class OrderTimeBean(
            var endTime: Long = 0,
            var expectCompletionStatus: Int = 0,
            var restDuration: Double,
            var restStatus: Int = 0,
            var startTime: Long = 0,
    )

    /**
     * 中标者
     */
    data class OrderWorkerBean(
            // 订单号
            var orderNo: String? = null,
            // 工人id
            var workerId: String? = null,
            var phone: String? = null,
            var nickname: String? = null,
            var avatar: String? = null,
            var sex: Int? = null,
            var age: Int? = null,
            // 工人工资
            var workerSalary: BigDecimal = BigDecimal(0),
            var welfareDemand: String? = null,
            var creditScore: Int? = null,
            var finishOrderNum: Int? = null,
            var skill: String? = null,
            // 员工完成类型，1正常2放弃/取消
            var finishType: Int? = 1,
            // 工人是否拿钱0否1是
            var payStatus: Int? = null,
            // 工作结束时间
            var offerEndTime: Long? = 0,
            // 取消类型，工人：0未取消、1取消 雇主0 未取消 1工人取消 2不需要工人取消
            var cancelType: Int? = 0,
    )

    /**
     * 雇主
     */
    data class OrderEmployerBean(
            // 用户id
            var userId: String? = null,
            var imId: String? = null,
            var imStatus: String? = null,
            var nickname: String? = null,
            var phone: String? = null,
            // 头像
            var avatar: String? = null,
            // 信用评分
            var creditScore: Int = 0,
            // 累计发单数
            var sendOrderTotalNum: Int = 0,

            ) : Serializable
}
