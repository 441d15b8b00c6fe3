/*
 * Wraps the employer home screen's network calls as suspend functions on one shared object. Most
 * methods build a JSON body with createJson() and the set extension, then pass it to one
 * HttpManager.mEmployerApiService endpoint. Several fill the area code from DataManager.location
 * rather than taking it as a parameter. Every method returns the raw Retrofit Response holding a
 * BaseResponseBean, so callers must check the HTTP status and the wrapped payload themselves.
 */
package com.zaldero.app.employer.ui.repostiory

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.HomeCouponBean
import com.zaldero.app.base.bean.home.HomeHotBean
import com.zaldero.app.base.bean.home.HomeWorldVoiceBean
import com.zaldero.app.base.bean.home.UserBindTypeBean
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.repository.BaseRepository
import com.zaldero.app.employer.bean.CustomerServiceBean
import com.zaldero.app.employer.bean.DispatchOrderBean
import com.zaldero.app.employer.bean.HomeBannerBean
import com.zaldero.app.employer.bean.InstantOrderBean
import com.zaldero.app.employer.bean.InstantWorkerListBean
import com.zaldero.app.employer.bean.LocalMarketBean
import com.zaldero.app.employer.bean.LocalMarketInfoBean
import com.zaldero.app.employer.bean.order.WorkerMarkerLatLngBean
import com.zaldero.app.employer.manager.HttpManager
import com.zaldero.app.live.bean.LiveNearestRoomInfo
import retrofit2.Response

/**
 * As an object it keeps no per-request state; the location-based area code is read from
 * DataManager only when each method runs.
 */
object EmployerHomeRepository : BaseRepository() {

    /**
     * 获取启动页弹窗
     */
    suspend fun getHomePageActivity(): Response<BaseResponseBean<List<HomeCouponBean>>> {
        // Parameterless calls build no body and hand the Response straight back; since these are
        // Retrofit suspend calls, network failures surface as exceptions in the calling coroutine,
        // not as an unsuccessful Response.
        return HttpManager.mEmployerApiService.getHomePageActivity()
    }

    /**
     * 领取弹窗
     */
    suspend fun receiveHomePageActivity(): Response<BaseResponseBean<Any>> {
        return HttpManager.mEmployerApiService.receiveHomePageActivity()
    }

    /**
     * 雇主获取即将过期的优惠券
     */
    suspend fun getListTodayExpireCoupon(): Response<BaseResponseBean<List<HomeCouponBean>>> {
        return HttpManager.mEmployerApiService.getListTodayExpireCoupon()
    }

    /**
     * 获取轮播banner
     */
    suspend fun getHomeBanner(
        seat: String?,
        useRange: String?
    ): Response<BaseResponseBean<List<HomeBannerBean>>> {
        // seat and useRange come from the caller, but areaCode always comes from DataManager, so
        // banners follow the stored location, not any area passed elsewhere.
        val jsonObj = createJson()
            .set("seat", seat)
            .set("useRange", useRange)
            .set("areaCode", DataManager.location.area_code)
        return HttpManager.mEmployerApiService.getHomeBanner(jsonObj)
    }

    /**
     * 获取该地区直播间个数
     */
    suspend fun getLiveBroadcastCount(areaCode: String?): Response<BaseResponseBean<Int>> {
        val jsonObj = createJson().set("areaCode", areaCode)
        return HttpManager.mEmployerApiService.getLiveBroadcastCount(jsonObj)
    }

    /**
     * 设置用户默认地区
     */
    suspend fun setUserAreaCode(): Response<BaseResponseBean<Any>> {
        // The stored area code is sent under the key "id" here, not "areaCode" as in the other
        // requests.
        val jsonObj = createJson().set("id", DataManager.location.area_code)
        return HttpManager.mEmployerApiService.setUserAreaCode(jsonObj)
    }

    /**
     * 获取首页热门数据
     */
    suspend fun getHomeHot(): Response<BaseResponseBean<HomeHotBean>> {
        // The page is fixed at 1 with size 1000, so one request fetches everything. Entries past
        // the 1000th are never requested.
        val jsonObj = createJson()
            .set("useRange", 2)
            .set("pageSize", 1000)
            .set("pageNum", 1)
        return HttpManager.mEmployerApiService.getHomeHot(jsonObj)
    }

    /**
     * 获取当前区域劳务市场/线下门店列表
     */
    suspend fun getLocalMarketList(
        areaCode: String?,
        lat: Double,
        lng: Double,
        type: Int?,
        searchName: String? = null
    ): Response<BaseResponseBean<List<LocalMarketBean>>> {
        // lat and lng are primitive doubles and are always present, while areaCode goes to set
        // even when it is null.
        val jsonObj = createJson()
            .set("areaCode", areaCode)
            .set("lat", lat)
            .set("lng", lng)
        // type and searchName are added only when non-null, so a caller that omits them sends a
        // body without those keys at all.
        if (type != null) {
            jsonObj.set("type", type) //1.劳务市场 2：线下门店
        }
        if (searchName != null) {
            jsonObj.set("searchName", searchName)
        }
        // Both kinds of location go through the one labour-market list endpoint, told apart only
        // by the optional type key.
        return HttpManager.mEmployerApiService.getLabourMarketList(jsonObj)
    }

    /**
     * 劳务市场/线下门店信息
     */
    suspend fun getLocalMarketInfo(
        labourMarketId: Int,
        lat: Double,
        lng: Double
    ): Response<BaseResponseBean<LocalMarketInfoBean>> {
        val jsonObj = createJson()
            .set("labourMarketId", labourMarketId)
            .set("lat", lat)
            .set("lng", lng)
        return HttpManager.mEmployerApiService.getLabourMarketInfo(jsonObj)
    }

    /**
     * 获取客服中心花名册数据
     */
    suspend fun getCustomerService(
        areaCode: String?,
        lat: Double,
        lng: Double
    ): Response<BaseResponseBean<List<CustomerServiceBean>>> {
        // The page is fixed at 1 with size 99, so only the first 99 roster entries come back.
        val jsonObj = createJson()
            .set("areaCode", areaCode)
            .set("lat", lat)
            .set("lng", lng)
            .set("pageNum", 1)
            .set("pageSize", 99)

        return HttpManager.mEmployerApiService.getCustomerService(jsonObj)
    }

    /**
     * 获取兼职人员位置信息
     */
    suspend fun getWorkerLatLng(
        lat: Double,
        lng: Double,
        code: String?,
        range: Double
    ): Response<BaseResponseBean<WorkerMarkerLatLngBean>> {
        // The area code arrives as the parameter code and is sent as "areaCode"; range is passed
        // through unchanged.
        val jsonObj = createJson()
            .set("lat", lat)
            .set("lng", lng)
            .set("areaCode", code)
            .set("range", range)
        return HttpManager.mEmployerApiService.getWorkerLatLng(jsonObj)
    }

    /**
     * 雇主端获取用户完成的订单
     */
    suspend fun getCompleteOrderInfo(): Response<BaseResponseBean<List<String>>> {
        return HttpManager.mEmployerApiService.getCompleteOrderInfo()
    }

    /**
     * 获取核心派单开关
     */
    suspend fun getDispatchOrder(): Response<BaseResponseBean<DispatchOrderBean>> {
        return HttpManager.mEmployerApiService.getDispatchOrder()
    }

    /**
     * 雇主用户注册
     */
    suspend fun userRegistration(areaCode: String?): Response<BaseResponseBean<Boolean>> {
        val jsonObj = createJson().set("areaCode", areaCode)
        return HttpManager.mEmployerApiService.userRegistration(jsonObj)
    }

    /**
     * 检查绑定状态
     */
    suspend fun getUserBingStatus(): Response<BaseResponseBean<UserBindTypeBean>> {
        return HttpManager.mEmployerApiService.getUserBingStatus()
    }

    /**
     * 绑定微信
     */
    suspend fun userBindWechat(
        openId: String?,
        phone: String?,
        unionId: String?,
        wxAvatar: String?,
        wxName: String?
    ): Response<BaseResponseBean<Boolean>> {
        val jsonObj = createJson()
            .set("openId", openId)
            .set("phone", phone)
            .set("unionId", unionId)
            .set("wxAvatar", wxAvatar)
            .set("wxName", wxName)

        return HttpManager.mEmployerApiService.userBindWechat(jsonObj)
    }

    /**
     * 首页推荐技能列表
     */
    suspend fun getRecommendSkill(
        type: Int
    ): Response<BaseResponseBean<List<InstantOrderBean>>> {
        // type comes from the caller, while the area again comes from DataManager's stored
        // location.
        val jsonObj = createJson()
            .set("type", type)
            .set("areaCode", DataManager.location.area_code)

        return HttpManager.mEmployerApiService.getRecommendSkillList(jsonObj)
    }

    /**
     * 首页获取即时工人列表
     */
    suspend fun getInstantWorkerList(
        distance: Int,
        lat: Double,
        lng: Double,
        keyword: String?
    ): Response<BaseResponseBean<List<InstantWorkerListBean>>> {
        // This request uses the keys "latitude" and "longitude" rather than the "lat" and "lng"
        // used elsewhere, and keyword is passed to set even when null.
        val jsonObj = createJson()
            .set("distance", distance)
            .set("latitude", lat)
            .set("longitude", lng)
            .set("keyword", keyword)

        return HttpManager.mEmployerApiService.getInstantWorkerList(jsonObj)
    }

    /**
     * 获取世界之声信息
     */
    suspend fun getWorldVoice(): Response<BaseResponseBean<HomeWorldVoiceBean>> {
        val jsonObj = createJson()
            .set("areaCode", DataManager.location.area_code)

        return HttpManager.mEmployerApiService.getWorldVoice(jsonObj)
    }

    /**
     * 修改世界之声状态
     */
    suspend fun updateWorldVoiceStatus(isOpen: Boolean): Response<BaseResponseBean<Any>> {
        // Only the boolean flag is sent; no area or user key is added here.
        val jsonObj = createJson()
            .set("isOpen", isOpen)

        return HttpManager.mEmployerApiService.updateWorldVoiceStatus(jsonObj)
    }

    /**
     * 获取离用户最近的直播间信息
     */
    suspend fun getLiveNearestRoomInfo(
        adCode: String?,
        latitude: Double,
        longitude: Double
    ): Response<BaseResponseBean<LiveNearestRoomInfo>> {
        // The adCode parameter is sent under "areaCode", and userType is always 2 for requests
        // made from this repository.
        val jsonObj = createJson()
            .set("areaCode", adCode)
            .set("lat", latitude)
            .set("lng", longitude)
            .set("userType", 2)

        return HttpManager.mEmployerApiService.getLiveNearestRoomInfo(jsonObj)
    }
}
