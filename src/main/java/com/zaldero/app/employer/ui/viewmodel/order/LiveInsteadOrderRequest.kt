/*
 * Collects every field of an order posted for a live room and sends them in one suspend call to
 * EmployerOrderRepository.liveInsteadOrder. All fields are read-only and set at construction, so
 * each request call repeats the same call with the same arguments. The caller gets the raw
 * Retrofit Response and must check the HTTP status and body itself.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.OrderChannelBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import retrofit2.Response

/**
 * 直播间代发发单请求
 */
class LiveInsteadOrderRequest(
    private val content: String,
    private val everyoneSalary: Double,
    private val floorCount: String,
    private val floorCountUnit: String,
    private val floorSalary: String,
    private val floorSalaryUnit: String,
    private val hoursSalary: Double,
    private val inspectionFocus: String,
    private val liveId: String,
    private val number: Int,
    private val offerType: Int,
    private val orderProblemDTOList: MutableList<OrderInfoBean.OrderProblemBean>,
    private val orderSource: Int,
    private val orderTimeDTOList: MutableList<OrderInfoBean.OrderTimeBean>,
    private val picture: String,
    private val recruitTime: Int?,
    private val releaseAddress: String,
    private val releaseAreaCode: String,
    private val releaseLat: Double,
    private val releaseLng: Double,
    private val salaryType: Int,
    private val settlement: String,
    private val skill: String,
    private val tagType: Int,
    private val totalSalary: Double,
    private val video: String,
    private val voice: String,
    private val voiceTime: Long?,
    private val welfare: String,
    private val workAddress: String,
    private val workAge: String,
    private val workAreaCode: String,
    private val workDurationDay: Int,
    private val workDurationHours: Float,
    private val workEndTime: Long,
    private val workLat: Double,
    private val workLng: Double,
    private val workSex: Int,
    private val workStartTime: Long,
    private val depositType: Int,
    private val orderCompleteModel: Int,
    private val orderChannelList: MutableList<OrderChannelBean>,
    private val employerId: String,
    private val substituteLiveId: String
) {
    /**
     * 请求直播间代发发单
     */
    suspend fun request(): Response<BaseResponseBean<Any>> {
        // The arguments are positional, so their order must match the parameter order of
        // liveInsteadOrder. Swapping two of the same type, such as releaseLat and releaseLng or
        // workStartTime and workEndTime, would still compile but send wrong data. The three lists
        // are held by reference, so changes the caller makes to them after construction are sent
        // when request runs. The nullable recruitTime and voiceTime go through unchanged.
        return EmployerOrderRepository.liveInsteadOrder(
            content, everyoneSalary, floorCount, floorCountUnit, floorSalary, floorSalaryUnit,
            hoursSalary, inspectionFocus, liveId, number, offerType, orderProblemDTOList,
            orderSource, orderTimeDTOList, picture, recruitTime, releaseAddress, releaseAreaCode,
            releaseLat, releaseLng, salaryType, settlement, skill, tagType, totalSalary, video,
            voice, voiceTime, welfare, workAddress, workAge, workAreaCode, workDurationDay,
            workDurationHours, workEndTime, workLat, workLng, workSex, workStartTime, depositType,
            orderCompleteModel, orderChannelList, employerId, substituteLiveId
        )
    }
}
