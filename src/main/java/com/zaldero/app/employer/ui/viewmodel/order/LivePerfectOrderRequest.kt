/*
 * Holds every field of a live-order update as constructor values and, when invoked as a suspending
 * function of a coroutine scope, passes them on unchanged to
 * EmployerOrderRepository.livePerfectOrder. It returns that call's Retrofit Response as its own
 * result. Because the values sit in the object, a caller can build the request once and hand it to
 * code that runs it later inside a coroutine. No state is kept beyond the fields and nothing is
 * checked, so any validation must happen before construction.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

/**
 * The parameters line up one for one with the positional arguments passed below. Many are Strings
 * or Doubles, so swapping two of the same type would still compile and send wrong data. A change
 * to the repository signature needs the same change here. Only recruitTime and voiceTime are
 * nullable; every other value must be supplied.
 */
internal class LivePerfectOrderRequest(
    private val orderNo: String,
    private val content: String,
    private val everyoneSalary: Double,
    private val floorCount: String,
    private val floorCountUnit: String,
    private val floorSalary: String,
    private val floorSalaryUnit: String,
    private val hoursSalary: Double,
    private val inspectionFocus: String,
    private val number: Int,
    private val offerType: Int,
    private val orderProblemDTOList: List<OrderInfoBean.OrderProblemBean>,
    private val orderSource: Int,
    private val orderTimeDTOList: List<OrderInfoBean.OrderTimeBean>,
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
    private val orderCompleteModel: Int
) : suspend (CoroutineScope) -> Response<BaseResponseBean<Any>> {

    // The scope argument p1 is never read. The repository result is returned as is, with no
    // wrapping or catching here.
    override suspend fun invoke(p1: CoroutineScope): Response<BaseResponseBean<Any>> {
        return EmployerOrderRepository.livePerfectOrder(
            orderNo,
            content,
            everyoneSalary,
            floorCount,
            floorCountUnit,
            floorSalary,
            floorSalaryUnit,
            hoursSalary,
            inspectionFocus,
            number,
            offerType,
            orderProblemDTOList,
            orderSource,
            orderTimeDTOList,
            picture,
            recruitTime,
            releaseAddress,
            releaseAreaCode,
            releaseLat,
            releaseLng,
            salaryType,
            settlement,
            skill,
            tagType,
            totalSalary,
            video,
            voice,
            voiceTime,
            welfare,
            workAddress,
            workAge,
            workAreaCode,
            workDurationDay,
            workDurationHours,
            workEndTime,
            workLat,
            workLng,
            workSex,
            workStartTime,
            orderCompleteModel
        )
    }

}
