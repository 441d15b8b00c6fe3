/*
 * Wraps the team HTTP calls in suspend functions that return the Retrofit Response unchanged, so
 * callers must check the status and body themselves. Some calls take a JsonObject built by the
 * caller. The others build the body themselves with createJson and chained set calls, then pass it
 * to the matching mApiService method.
 */
package com.zaldero.team.ui.repository

import com.google.gson.JsonObject
import com.weldatro.framework.bean.BasePageListBean
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.ui.repository.BaseRepository
import com.zaldero.team.bean.TeamListBean
import com.zaldero.team.bean.TeamWorkInfoBean
import com.zaldero.team.bean.WorkType
import com.zaldero.team.manager.HttpManager
import retrofit2.Response

object TeamLabourRepository : BaseRepository() {

    /**
     * Both list calls send the caller's JsonObject untouched, so the paging and sort fields must
     * already be in it.
     */
    suspend fun getTeamList(json: JsonObject): Response<BaseResponseBean<BasePageListBean<TeamListBean>>> =
        HttpManager.mApiService.getTeamList(json)

    suspend fun getTeamWorkTypeList(json: JsonObject): Response<BaseResponseBean<BasePageListBean<WorkType>>> =
        HttpManager.mApiService.getTeamWorkTypeList(json)

    /**
     * 添加团队信息
     */
    suspend fun addTeamWorkInfo(body: TeamWorkInfoBean?) =
        HttpManager.mApiService.addTeamWorkInfo(body)

    /**
     * 重新提交团队申请
     */
    suspend fun foundTeamWorkReapply(body: TeamWorkInfoBean?) =
        HttpManager.mApiService.foundTeamWorkReapply(body)

    /**
     * 编辑团队信息
     */
    suspend fun updateTeamWorkInfo(body: TeamWorkInfoBean) =
        HttpManager.mApiService.updateTeamWorkInfo(body)

    /**
     * 已上线团队数量
     */
    suspend fun getOnlineTeamWorkNum() = HttpManager.mApiService.getOnlineTeamWorkNum()

    /**
     * 更新团队工种
     */
    suspend fun updateTeamWorkType(teamId: String, types: List<WorkType>) =
        createJson().set("teamWorkId", teamId).set("workTypeList", types).run {
            // The teamId string is sent under the key teamWorkId, together with the full list
            // under workTypeList.
            HttpManager.mApiService.updateTeamWorkType(this) }

    /**
     * 更新预约时间
     */
    suspend fun updateTeamWorkAppointmentTime(teamId: String, types: List<Long>) =
        createJson().set("teamWorkId", teamId).set("appointmentTimeList", types).run { HttpManager.mApiService.updateTeamWorkAppointmentTime(this) }

    /**
     * 团队详情信息
     */
    suspend fun getTeamDetailInfo(teamWorkId: Long) =
        createJson().set("teamWorkId", teamWorkId).run {
            // Builds a body holding only teamWorkId and sends it to getTeamWorkerInfo.
            HttpManager.mApiService.getTeamWorkerInfo(this) }

    /**
     * This overload sends the caller's JsonObject. The no-argument version below sends a fresh
     * createJson body instead.
     */
    suspend fun getMineTeamWorkInfo(json: JsonObject): Response<BaseResponseBean<TeamWorkInfoBean>> =
        HttpManager.mApiService.getMineTeamWorkInfo(json)

    /**
     * 用getMineTeamWorkInfo完成一致，请使用getMineTeamWorkInfo
     */
    @Deprecated("与getMineTeamWorkInfo完成一致，请使用getMineTeamWorkInfo",
        ReplaceWith("HttpManager.mApiService.getMineTeamDetailInfo()", "com.zaldero.team.manager.HttpManager"))
    suspend fun getMineTeamDetailInfo() = HttpManager.mApiService.getMineTeamDetailInfo()

    /**
     * 团队工种列表
     */
    suspend fun getWorkTypeList(teamWorkId: Long): Response<BaseResponseBean<List<WorkType>>> =
        createJson().set("teamWorkId", teamWorkId).run {
            // Uses the same single-key body as getTeamDetailInfo, but the result is a plain List
            // with no BasePageListBean wrapper.
            HttpManager.mApiService.getWorkTypeList(this) }

    /**
     * 我的团队信息
     */
    suspend fun getMineTeamWorkInfo(): Response<BaseResponseBean<TeamWorkInfoBean>> =
        createJson().run { HttpManager.mApiService.getMineTeamWorkInfo(this) }
}
