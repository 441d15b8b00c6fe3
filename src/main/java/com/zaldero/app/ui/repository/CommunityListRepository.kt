/*
 * Builds request bodies for group-chat listing and joining calls, sends each one to the user API
 * service, and returns the raw Retrofit response. Every method that takes parameters starts from
 * createJson(), inherited from BaseRepository, and chains set calls to add keys before calling a
 * single endpoint. No method here reads the response, so status checks and unwrapping the body are
 * up to the caller. The object holds no state of its own.
 */
package com.zaldero.app.ui.repository

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.chat.GroupChatInfoBean
import com.zaldero.app.base.bean.chat.JoinGroupBean
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.ui.repository.BaseRepository
import com.zaldero.app.employer.bean.my.EmployerInfoBean
import com.zaldero.app.manager.HttpManager
import com.zaldero.app.worker.bean.MyInfoBean
import retrofit2.Response

object CommunityListRepository : BaseRepository() {
    suspend fun getMyCreateGroups(): Response<BaseResponseBean<GroupChatInfoBean>> =
        HttpManager.mUserApiService.getMyCreateGroups()

    /**
     * The IM id is sent under the key id here, while the other group calls in this object send it
     * as imId.
     */
    suspend fun getMyCommunityGroups(imId: Long): Response<BaseResponseBean<GroupChatInfoBean>> =
        HttpManager.mUserApiService.getMyCommunityGroups(createJson().set("id", imId))

    suspend fun getRecommendGroups(
        areaCode: String,
        imId: Long,
        limit: Int
    ): Response<BaseResponseBean<GroupChatInfoBean>> =
        HttpManager.mUserApiService.getRecommendGroups(
            createJson().set("areaCode", areaCode).set("imId", imId).set("limit", limit)
        )

    suspend fun getCommunityGroups(
        imId: Long,
        lat: Double,
        lng: Double
    ): Response<BaseResponseBean<GroupChatInfoBean>> =
        HttpManager.mUserApiService.getCommunityGroups(
            createJson().set("imId", imId).set("lat", lat).set("lng", lng)
        )

    /**
     * labelId is optional: when it is null or empty the key is left out rather than sent blank, so
     * the body carries only areaCode and imId.
     */
    suspend fun getLabelOfGroups(
        areaCode: String,
        imId: Long,
        labelId: String?
    ): Response<BaseResponseBean<GroupChatInfoBean>> =
        HttpManager.mUserApiService.getLabelOfGroups(
            createJson().set("areaCode", areaCode).set("imId", imId)
                .apply { if (!labelId.isNullOrEmpty()) set("labelId", labelId) }
        )

    /**
     * groupA defaults to null, and only a non-null value, true or false, adds the groupA key;
     * groupId and imId are always sent.
     */
    suspend fun joinGroup(
        groupId: String,
        imId: Long,
        groupA: Boolean? = null
    ): Response<BaseResponseBean<JoinGroupBean>> =
        HttpManager.mUserApiService.joinGroup(
            createJson().set("groupId", groupId).set("imId", imId)
                .apply { if (groupA != null) set("groupA", groupA) }
        )

    /**
     * The profile fetches here and below send no body and return whatever the endpoint gives,
     * unwrapped.
     */
    suspend fun getEmployerInfo(): Response<BaseResponseBean<EmployerInfoBean>> =
        HttpManager.mUserApiService.getEmployerInfo()

    suspend fun getWorkerInfo(): Response<BaseResponseBean<MyInfoBean>> =
        HttpManager.mUserApiService.getWorkerInfo()
}
