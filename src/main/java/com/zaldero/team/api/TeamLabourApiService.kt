/*
 * Declares the team-work HTTP endpoints as Retrofit suspend calls, so they must be called from a
 * coroutine, and each one is a POST under /common/team/work. Most calls send a Gson JsonObject
 * whose fields the caller builds. addTeamWorkInfo, updateTeamWorkInfo and foundTeamWorkReapply
 * instead send a TeamWorkInfoBean serialized as the body, and two calls send no body at all. Each
 * call returns a Retrofit Response wrapping BaseResponseBean, so callers can check the HTTP status
 * before reading the envelope's payload. Paged lists arrive inside BasePageListBean.
 */
package com.zaldero.team.api

import com.google.gson.JsonObject
import com.weldatro.framework.bean.BasePageListBean
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.team.bean.TeamListBean
import com.zaldero.team.bean.TeamWorkInfoBean
import com.zaldero.team.bean.WorkType
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit builds the implementation at runtime from these annotations. Every path starts with a
 * slash, so it resolves against the host of the base URL and drops any path segment the base URL
 * carries.
 */
interface TeamLabourApiService {
    /**
     * 获取服务类型列表
     */
    @POST("/common/team/work/listTeamWorkType")
    suspend fun getWorkTypeList(@Body body: JsonObject): Response<BaseResponseBean<List<WorkType>>>

    /**
     * 获取预约服务类型列表
     */
    @POST("/common/team/work/listAppointmentTeamWorkType")
    suspend fun getTeamWorkTypeList(@Body body: JsonObject): Response<BaseResponseBean<BasePageListBean<WorkType>>>

    /**
     * 获取预约服务列表
     */
    @POST("/common/team/work/listAppointmentTeamWork")
    suspend fun getTeamList(@Body body: JsonObject): Response<BaseResponseBean<BasePageListBean<TeamListBean>>>

    /**
     * 获取在线班组数量
     */
    @POST("/common/team/work/getOnlineTeamWorkNum")
    suspend fun getOnlineTeamWorkNum(): Response<BaseResponseBean<Int>>

    /**
     * 服务商详情
     */
    @POST("/common/team/work/getTeamWorkInfo")
    suspend fun getTeamWorkerInfo(@Body body: JsonObject): Response<BaseResponseBean<TeamWorkInfoBean>>

    /**
     * 获取班组信息
     */
    @POST("/common/team/work/getMineTeamWorkInfo")
    suspend fun getMineTeamDetailInfo(): Response<BaseResponseBean<TeamWorkInfoBean>>

    /**
     * 更新团队可预约时间
     */
    @POST("/common/team/work/updateTeamWorkAppointmentTime")
    suspend fun updateTeamWorkAppointmentTime(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 获取班组信息
     */
    @POST("/common/team/work/getMineTeamWorkInfo")
    suspend fun getMineTeamWorkInfo(@Body body: JsonObject): Response<BaseResponseBean<TeamWorkInfoBean>>

    /**
     * 添加班组信息
     */
    @POST("/common/team/work/addTeamWorkInfo")
    suspend fun addTeamWorkInfo(@Body body: TeamWorkInfoBean?): Response<BaseResponseBean<Int>>

    /**
     * 更新班组信息
     */
    @POST("/common/team/work/updateTeamWorkInfo")
    suspend fun updateTeamWorkInfo(@Body body: TeamWorkInfoBean): Response<BaseResponseBean<Any>>

    /**
     * 更新班组服务
     */
    @POST("/common/team/work/updateTeamWorkType")
    suspend fun updateTeamWorkType(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 重新认证
     */
    @POST("/common/team/work/foundTeamWorkReapply")
    suspend fun foundTeamWorkReapply(@Body body: TeamWorkInfoBean?): Response<BaseResponseBean<Any>>
}
