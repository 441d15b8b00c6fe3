package com.zaldero.app.employer.ui.viewmodel.order

import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository

/**
 * 调用客服代发布订单接口。
 */
internal suspend fun customerServiceReleaseOrderCall(
    userId: String?,
    customerServiceId: String?,
    editSource: String?,
    content: String?,
    everyoneSalary: Double,
    floorCount: String?,
    floorCountUnit: String?,
    floorSalary: String?,
    floorSalaryUnit: String?,
    hoursSalary: Double,
    inspectionFocus: String?,
    liveId: String?,
    number: Int,
    offerType: Int,
    orderProblemDTOList: List<OrderInfoBean.OrderProblemBean>?,
    orderSource: Int,
    orderTimeDTOList: List<OrderInfoBean.OrderTimeBean>?,
    picture: String?,
    recruitTime: Int?,
    releaseAddress: String?,
    releaseAreaCode: String?,
    releaseLat: Double,
    releaseLng: Double,
    salaryType: Int,
    settlement: String?,
    skill: String?,
    tagType: Int,
    totalSalary: Double,
    video: String?,
    voice: String?,
    voiceTime: Long?,
    welfare: String?,
    workAddress: String?,
    workAge: String?,
    workAreaCode: String?,
    workDurationDay: Int,
    workDurationHours: Float,
    workEndTime: Long,
    workLat: Double,
    workLng: Double,
    workSex: Int,
    workStartTime: Long,
    depositType: Int,
    orderCompleteModel: Int
) = EmployerOrderRepository.customerServiceReleaseOrder(
    userId, customerServiceId, editSource, content.orEmpty(), everyoneSalary, floorCount,
    floorCountUnit, floorSalary, floorSalaryUnit, hoursSalary, inspectionFocus.orEmpty(),
    liveId, number, offerType, orderProblemDTOList, orderSource, orderTimeDTOList,
    picture, recruitTime, releaseAddress.orEmpty(), releaseAreaCode.orEmpty(), releaseLat, releaseLng,
    salaryType, settlement.orEmpty(), skill, tagType, totalSalary, video, voice, voiceTime,
    welfare, workAddress.orEmpty(), workAge.orEmpty(), workAreaCode.orEmpty(), workDurationDay, workDurationHours,
    workEndTime, workLat, workLng, workSex, workStartTime, depositType, orderCompleteModel
)
