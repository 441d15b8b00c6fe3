/*
 * Wraps the community and group calls of HttpManager.mApiService as suspend functions that return
 * the Retrofit Response untouched. Most methods build a body with createJson() and set, keyed by
 * groupId or id. createCommunity and updateCommunity instead pass a CommunitySettingBean straight
 * through, and getCommunityConfig sends no body at all. No state is kept between calls.
 */
package com.zaldero.app.chat.ui.repository

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.ui.repository.BaseRepository
import com.zaldero.app.chat.bean.ChatGroupMemberBean
import com.zaldero.app.chat.bean.CommunityMembersBean
import com.zaldero.app.chat.bean.CommunityOrderBean
import com.zaldero.app.chat.bean.CommunitySettingBean
import com.zaldero.app.chat.manager.HttpManager
import retrofit2.Response

object CommunityRepository : BaseRepository() {
    suspend fun getCommunityConfig(): Response<BaseResponseBean<CommunitySettingBean>> {
        return HttpManager.mApiService.getCommunityConfig()
    }

    /**
     * The group id is sent under the key id here, unlike the groupId key used by the other group
     * calls.
     */
    suspend fun getCommunityGroupInfo(groupId: String?): Response<BaseResponseBean<CommunitySettingBean>> {
        val json = createJson()
            .set("id", groupId)
        return HttpManager.mApiService.getCommunityGroupInfo(json)
    }

    suspend fun createCommunity(bean: CommunitySettingBean): Response<BaseResponseBean<String>> {
        return HttpManager.mApiService.createCommunity(bean)
    }

    suspend fun updateCommunity(bean: CommunitySettingBean): Response<BaseResponseBean<Boolean>> {
        return HttpManager.mApiService.updateCommunity(bean)
    }

    /**
     * quitCommunity and quitGroupMembers send the same groupId and imId fields but reach different
     * service methods, so the choice of method, not the body, decides which action runs.
     */
    suspend fun quitCommunity(groupId: String?,imId:String?): Response<BaseResponseBean<Boolean>> {
        val json = createJson()
            .set("groupId", groupId)
            .set("imId", imId)
        return HttpManager.mApiService.quitCommunity(json)
    }

    suspend fun getGroupMembers(groupId: String?): Response<BaseResponseBean<List<ChatGroupMemberBean>>> {
        val json = createJson()
            .set("groupId", groupId)
        return HttpManager.mApiService.getGroupMembers(json)
    }

    /**
     * Calls the service method getCommunityHistoryOrders. The body is the same as in
     * summaryOfThisGroup, and both return a list of CommunityOrderBean.
     */
    suspend fun getHistoryOrders(groupId: String?): Response<BaseResponseBean<List<CommunityOrderBean>>> {
        val json = createJson()
            .set("groupId", groupId)
        return HttpManager.mApiService.getCommunityHistoryOrders(json)
    }

    suspend fun summaryOfThisGroup(groupId: String?): Response<BaseResponseBean<List<CommunityOrderBean>>> {
        val json = createJson()
            .set("groupId", groupId)
        return HttpManager.mApiService.summaryOfThisGroup(json)
    }

    /**
     * labelId is sent as given, null included, together with groupId.
     */
    suspend fun getGroupMembersData(groupId: String?,labelId: String?): Response<BaseResponseBean<CommunityMembersBean>> {
        val json = createJson()
            .set("groupId", groupId)
            .set("labelId", labelId)
        return HttpManager.mApiService.getGroupMembersData(json)
    }

    suspend fun quitGroupMembers(groupId: String?,imId:String?): Response<BaseResponseBean<Boolean>> {
        val json = createJson()
            .set("groupId", groupId)
            .set("imId", imId)
        return HttpManager.mApiService.quitGroupMembers(json)
    }

}
