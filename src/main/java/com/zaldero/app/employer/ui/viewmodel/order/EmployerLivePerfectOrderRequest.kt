/*
 * Suspends while the order repository submits one order's complete field set and returns the raw
 * Retrofit response with an untyped body. Each parameter is forwarded unchanged, and no checks or
 * defaults are applied here.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import retrofit2.Response

/**
 * recruitTime and voiceTime are the only nullable parameters, and they go through as given,
 * including null.
 */
suspend fun employerLivePerfectOrderRequest(
    orderNo: String,
    content: String,
    everyoneSalary: Double,
    floorCount: String,
    floorCountUnit: String,
    floorSalary: String,
    floorSalaryUnit: String,
    hoursSalary: Double,
    inspectionFocus: String,
    number: Int,
    offerType: Int,
    orderProblemDTOList: List<OrderInfoBean.OrderProblemBean>,
    orderSource: Int,
    orderTimeDTOList: List<OrderInfoBean.OrderTimeBean>,
    picture: String,
    recruitTime: Int?,
    releaseAddress: String,
    releaseAreaCode: String,
    releaseLat: Double,
    releaseLng: Double,
    salaryType: Int,
    settlement: String,
    skill: String,
    tagType: Int,
    totalSalary: Double,
    video: String,
    voice: String,
    voiceTime: Long?,
    welfare: String,
    workAddress: String,
    workAge: String,
    workAreaCode: String,
    workDurationDay: Int,
    workDurationHours: Float,
    workEndTime: Long,
    workLat: Double,
    workLng: Double,
    workSex: Int,
    workStartTime: Long,
    perfectType: Int,
    orderCompleteModel: Int,
): Response<BaseResponseBean<Any>> {
    // Many neighbouring parameters share a type, such as the Double salaries, the String units and
    // the Lat/Lng pairs. Reordering either this list or the repository's still compiles but sends
    // values to the wrong fields, so keep both in the same order.
    return EmployerOrderRepository.employerLivePerfectOrder(orderNo,content,everyoneSalary,floorCount,floorCountUnit,floorSalary,floorSalaryUnit,hoursSalary,inspectionFocus,number,offerType,orderProblemDTOList,orderSource,orderTimeDTOList,picture,recruitTime,releaseAddress,releaseAreaCode,releaseLat,releaseLng,salaryType,settlement,skill,tagType,totalSalary,video,voice,voiceTime,welfare,workAddress,workAge,workAreaCode,workDurationDay,workDurationHours,workEndTime,workLat,workLng,workSex,workStartTime,perfectType,orderCompleteModel)
}
