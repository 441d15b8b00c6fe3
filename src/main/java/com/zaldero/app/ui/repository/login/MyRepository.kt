/*
 * Wraps the user-account endpoints of HttpManager.mUserApiService in suspend functions on a
 * singleton. A method with parameters builds a JSON body with createJson() and chained set calls,
 * using the server's field names as keys, then returns the Retrofit Response as the service gives
 * it. Methods without a body call the service directly. Callers must check both the HTTP status
 * and the BaseResponseBean themselves. The object keeps no fields of its own, so the calls need no
 * particular order.
 */
package com.zaldero.app.ui.repository.login

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.UserBindTypeBean
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.extend.toMd5
import com.zaldero.app.base.ui.repository.BaseRepository
import com.zaldero.app.bean.AlipayAccessTokenBean
import com.zaldero.app.bean.CommonProblemBean
import com.zaldero.app.bean.CreditVoucherBean
import com.zaldero.app.bean.HomePageBean
import com.zaldero.app.bean.LiveRoomBean
import com.zaldero.app.bean.RealNameInfoBean
import com.zaldero.app.bean.VersionBean
import com.zaldero.app.manager.HttpManager
import retrofit2.Response

object MyRepository : BaseRepository() {
    /**
     * Both passwords are sent only as the lowercased toMd5 result, never as typed. Phone, code and
     * the numeric type pass through unchanged.
     */
    suspend fun alterLoginPassWord(
        code: String,
        newPassword: String,
        oldPassword: String,
        phone: String,
        type: Int
    ): Response<BaseResponseBean<Any>> {
        val mJsonObject =
            createJson().set("phone", phone).set("code", code)
                .set("newPassword", newPassword.toMd5().toLowerCase())
                .set("oldPassword", oldPassword.toMd5().toLowerCase())
                .set("type",type)
        return HttpManager.mUserApiService.alterLoginPassWord(mJsonObject)
    }

    /**
     * Unlike alterLoginPassWord, the body has no oldPassword field. The code, phone and type go
     * beside the new password, which gets the same toMd5 and lowercasing.
     */
    suspend fun alterPayPassword(
        code: String,
        newPassword: String,
        phone: String,
        type: Int
    ): Response<BaseResponseBean<Any>> {
        val mJsonObject =
            createJson().set("code", code)
                .set("newPassword", newPassword.toMd5().toLowerCase())
                .set("phone",phone)
                .set("type",type)
        return HttpManager.mUserApiService.alterPayPassword(mJsonObject)
    }

    /**
     * The body has just the two keys code and phone, with the new number sent under phone.
     */
    suspend fun alterPhone(code: String, phone: String): Response<BaseResponseBean<Any>> {
        val mJsonObject =
            createJson().set("code", code)
                .set("phone",phone)
        return HttpManager.mUserApiService.alterPhone(mJsonObject)
    }

    /**
     * Gets the same type/typeValue body as updateEmployerInfo; only the service endpoint differs,
     * so the caller's role decides which one to use.
     */
    suspend fun updateWorkerInfo(type: String, typeValue: String): Response<BaseResponseBean<Any>> {
        val mJsonObject =
            createJson().set("type", type).set("typeValue", typeValue)
        return HttpManager.mUserApiService.updateWorkerInfo(mJsonObject)
    }

    suspend fun updateEmployerInfo(type: String, typeValue: String): Response<BaseResponseBean<Any>> {
        val mJsonObject =
            createJson().set("type", type)
                .set("typeValue", typeValue)
        return HttpManager.mUserApiService.updateEmployerInfo(mJsonObject)
    }

    /**
     * The signature takes identityCard first, but the body sets realName first. A caller passing
     * arguments by position must put the ID card value first.
     */
    suspend fun realName(
        identityCard: String,
        realName: String,
        realAvatar: String,
        realIdentityCard: String
    ): Response<BaseResponseBean<Boolean>> {
        val mJsonObject =
            createJson().set("realName", realName).set("identityCard", identityCard)
                .set("realAvatar", realAvatar).set("realIdentityCard", realIdentityCard)
        return HttpManager.mUserApiService.realName(mJsonObject)
    }

    /**
     * Gets the same single userId body as getWorkerHomePageInfo; only the endpoint differs.
     */
    suspend fun getEmployerHomePageInfo(userId: String): Response<BaseResponseBean<HomePageBean>> {
        val mJsonObject =
            createJson().set("userId", userId)
        return HttpManager.mUserApiService.getEmployerHomePageInfo(mJsonObject)
    }

    suspend fun getWorkerHomePageInfo(userId: String): Response<BaseResponseBean<HomePageBean>> {
        val mJsonObject =
            createJson().set("userId", userId)
        return HttpManager.mUserApiService.getWorkerHomePageInfo(mJsonObject)
    }

    /**
     * The signature puts type second but the body sets it after url. Only userType is sent as a
     * number; the other four fields are strings.
     */
    suspend fun suggestionFeedback(
        content: String,
        type: String,
        userType: Int,
        url: String,
        videoUrl: String
    ): Response<BaseResponseBean<Boolean>> {
        val mJsonObject =
            createJson().set("content", content).set("userType", userType).set("url", url)
                .set("type", type).set("videoUrl", videoUrl)
        return HttpManager.mUserApiService.suggestionFeedback(mJsonObject)
    }

    suspend fun getEmployerRealNameInfo(): Response<BaseResponseBean<RealNameInfoBean>> {
        return HttpManager.mUserApiService.getEmployerRealNameInfo()
    }

    suspend fun getWorkerRealNameInfo(): Response<BaseResponseBean<RealNameInfoBean>> {
        return HttpManager.mUserApiService.getWorkerRealNameInfo()
    }

    /**
     * The complainType, toUserId, toUserType and userType values are all sent as numbers, while
     * content and url are strings.
     */
    suspend fun reportUser(complainType: Int, content: String, toUserId: Int, toUserType: Int, url: String, userType: Int): Response<BaseResponseBean<Boolean>> {

        val mJsonObject =
            createJson().set("complainType", complainType).set("content", content).set("toUserId", toUserId)
                .set("toUserType", toUserType).set("url", url).set("userType", userType)
        return HttpManager.mUserApiService.reportUser(mJsonObject)
    }

    /**
     * The two URLs go out under the keys url1 and url2 in the order given, and the Boolean answer
     * comes back in the response body.
     */
    suspend fun faceIdentification(
        url1: String,
        url2: String
    ): Response<BaseResponseBean<Boolean>> {
        val mJsonObject =
            createJson().set("url1", url1).set("url2", url2)
        return HttpManager.mUserApiService.faceIdentification(mJsonObject)
    }

    /**
     * The body holds only a fixed appId literal and takes no caller input.
     */
    suspend fun getVersion(): Response<BaseResponseBean<VersionBean>> {
        val mJsonObject =
            createJson().set("appId", "YOUR_APP_ID")
        return HttpManager.mUserApiService.getVersion(mJsonObject)
    }

    /**
     * The hostId argument is sent under the key id, not hostId. employerGetMyLiveRoom below does
     * the same.
     */
    suspend fun workerGetMyLiveRoom(hostId: String): Response<BaseResponseBean<List<LiveRoomBean>>> {
        val mJsonObject =
            createJson().set("id", hostId)
        return HttpManager.mUserApiService.workerGetMyLiveRoom(mJsonObject)
    }

    suspend fun employerGetMyLiveRoom(hostId: String): Response<BaseResponseBean<List<LiveRoomBean>>> {
        val mJsonObject =
            createJson().set("id", hostId)
        return HttpManager.mUserApiService.employerGetMyLiveRoom(mJsonObject)
    }

    /**
     * The single argument is sent under the key id.
     */
    suspend fun getCommonProblem(id: String): Response<BaseResponseBean<List<CommonProblemBean>>> {
        val mJsonObject =
            createJson().set("id", id)
        return HttpManager.mUserApiService.getCommonProblem(mJsonObject)
    }

    /**
     * Sends no body, and so does its worker twin below; the endpoint alone picks the role.
     */
    suspend fun getEmployerCreditScoreDetail(): Response<BaseResponseBean<CreditVoucherBean>> {
        return HttpManager.mUserApiService.getEmployerCreditScoreDetail()
    }

    suspend fun getWorkerCreditScoreDetail(): Response<BaseResponseBean<CreditVoucherBean>> {
        return HttpManager.mUserApiService.getWorkerCreditScoreDetail()
    }

    suspend fun getUserBindType(): Response<BaseResponseBean<UserBindTypeBean>> {
        return HttpManager.mUserApiService.getUserBindType()
    }

    suspend fun unBindWechat(): Response<BaseResponseBean<Boolean>> {
        return HttpManager.mUserApiService.unBindWeChat()
    }

    /**
     * Delegates to unBindAlipay on the service and sends no body.
     */
    suspend fun unBingAlipay(): Response<BaseResponseBean<Boolean>> {
        return HttpManager.mUserApiService.unBindAlipay()
    }

    /**
     * Sends appId and code, and gets back a String result rather than a Boolean.
     */
    suspend fun getWechatOpenid(
        appId: String,
        code: String
    ): Response<BaseResponseBean<String>> {
        val mJsonObject =
            createJson().set("appId", appId).set("code", code)
        return HttpManager.mUserApiService.getWechatOpenid(mJsonObject)
    }

    /**
     * Posts to settingWechatBind with all five values as given.
     */
    suspend fun bindWechat(
        openId: String,
        phone: String,
        unionId: String,
        wxName: String,
        wxAvatar: String
    ): Response<BaseResponseBean<Boolean>> {
        val mJsonObject =
            createJson().set("openId", openId).set("phone", phone).set("unionId", unionId)
                .set("wxName", wxName).set("wxAvatar", wxAvatar)
        return HttpManager.mUserApiService.settingWechatBind(mJsonObject)
    }

    /**
     * The code parameter is sent under the key appAuthCode. The result is a String, not the
     * Boolean the other bind and unbind calls return.
     */
    suspend fun bindAlipay(
        phone: String,
        code: String
    ): Response<BaseResponseBean<String>>{
        val json =
            createJson().set("phone", phone).set("appAuthCode", code)
        return HttpManager.mUserApiService.settingAlipayBind(json)
    }

    /**
     * Sends the token under appAuthToken and returns it parsed as AlipayAccessTokenBean.
     */
    suspend fun getAlipayAccessToken(appAuthToken: String): Response<BaseResponseBean<AlipayAccessTokenBean>> {
        val json = createJson().set("appAuthToken",appAuthToken)
        return HttpManager.mUserApiService.getAlipayAccessToken(json)
    }
}
