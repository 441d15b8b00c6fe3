package com.zaldero.app.worker.ui.repository

import com.amap.api.maps.model.LatLng
import com.google.gson.JsonParser
import com.weldatro.framework.bean.BaseResponseBean
import com.weldatro.framework.extends_.toJson
import com.zaldero.app.base.bean.chat.GroupChatInfoBean
import com.zaldero.app.base.bean.chat.JoinGroupBean
import com.zaldero.app.base.bean.find.LiveListBean
import com.zaldero.app.base.bean.find.LiveOrderBean
import com.zaldero.app.base.bean.find.LiveRegionBean
import com.zaldero.app.base.bean.find.OrderBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.bean.home.HomeCouponBean
import com.zaldero.app.base.bean.home.HomeHotBean
import com.zaldero.app.base.bean.home.HomeWorldVoiceBean
import com.zaldero.app.base.bean.home.OrderScreenBean
import com.zaldero.app.base.bean.home.UserBindTypeBean
import com.zaldero.app.base.bean.live.WorkerLineOrderBean
import com.zaldero.app.base.bean.pay.PayBeforeInfo
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.bean.wallet.SupplementaryBean
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.repository.BaseRepository
import com.zaldero.app.base.ui.repository.MyRepository
import com.zaldero.app.base.ui.repository.find.FindRepository
import com.zaldero.app.live.bean.LiveNearestRoomInfo
import com.zaldero.app.live.ui.repository.LiveRepository
import com.zaldero.app.worker.bean.HomeBannerBean
import com.zaldero.app.worker.bean.HomeInfoBean
import com.zaldero.app.worker.bean.HomeNewestOrderBean
import com.zaldero.app.worker.bean.HomeOrderStatisticBean
import com.zaldero.app.worker.bean.HomeWindowBean
import com.zaldero.app.worker.bean.NearbyInfoBean
import com.zaldero.app.worker.bean.find.LiveRecommendBean
import com.zaldero.app.worker.bean.find.WorldVoiceBean
import com.zaldero.app.worker.bean.order.PayMarginInfoBean
import com.zaldero.app.worker.bean.order.WorkerOrderBean
import com.zaldero.app.worker.bean.status.HomeCollectWorkerDetailBean
import com.zaldero.app.worker.bean.status.OrderStatusBean
import com.zaldero.app.worker.bean.status.OrderStatusWorkerBean
import com.zaldero.app.worker.manager.HttpManager
import java.math.BigDecimal
import retrofit2.Response

/**
 * 工人首页、找活、订单状态与支付 repository. Each call builds its JSON body and returns the raw
 * Retrofit Response; HTTP and business errors are left for the caller to check. Calls the live
 * room and the shared order hall already make are handed to their repositories.
 */
object WorkerRepository : BaseRepository() {

    private val api get() = HttpManager.mWorkerApiService

    private fun areaCode() = DataManager.getLocation().area_code

    /**
     * 首页信息
     */
    suspend fun getHomeInfo(): Response<BaseResponseBean<HomeInfoBean>> =
        api.getHomeInfo(createJson().set("areaCode", areaCode()))

    /**
     * 注册地区
     */
    suspend fun userRegistration(areaCode: String?): Response<BaseResponseBean<Boolean>> =
        api.userRegistration(createJson().set("areaCode", areaCode))

    suspend fun setUserAreaCode(): Response<BaseResponseBean<Any>> =
        api.setUserAreaCode(createJson().set("id", areaCode()))

    /**
     * 上传当前坐标
     */
    suspend fun uploadWorkerLocation(lat: Double, lng: Double): Response<BaseResponseBean<Any>> =
        api.uploadWorkerLocation(createJson().set("lat", lat).set("lng", lng))

    /**
     * 下单播报: "countryName,nickName" strings
     */
    suspend fun getSendOrderInfo(): Response<BaseResponseBean<List<String>>> = api.getSendOrderInfo()

    /**
     * 最新发单
     */
    suspend fun getNewestOrder(orderSource: Int): Response<BaseResponseBean<HomeNewestOrderBean>> =
        api.getNewestOrder(createJson().set("orderSource", orderSource).set("areaCode", areaCode()))

    suspend fun getHomeBanner(seat: String?, useRange: String?): Response<BaseResponseBean<List<HomeBannerBean>>> =
        api.getHomeBanner(createJson().set("seat", seat).set("useRange", useRange).set("areaCode", areaCode()))

    /**
     * 直播页横幅: the same banner list as the home page's
     */
    suspend fun getLiveBanner(seat: String?, useRange: String?) = getHomeBanner(seat, useRange)

    suspend fun getHomeHot(): Response<BaseResponseBean<HomeHotBean>> =
        api.getHomeHot(createJson().set("useRange", 1).set("pageSize", 1000).set("pageNum", 1))

    /**
     * 首页弹窗
     */
    suspend fun getOfferList(): Response<BaseResponseBean<HomeWindowBean>> = api.getOfferList()

    suspend fun getHomePageActivity(): Response<BaseResponseBean<List<HomeCouponBean>>> = api.getHomePageActivity()

    suspend fun receiveHomePageActivity(): Response<BaseResponseBean<Any>> = api.receiveHomePageActivity()

    suspend fun getListTodayExpireCoupon(): Response<BaseResponseBean<List<HomeCouponBean>>> =
        api.getListTodayExpireCoupon()

    suspend fun getRecommendVideo(): Response<BaseResponseBean<List<ForumVideoListBean>>> = api.getRecommendVideo()

    suspend fun reviseLikeState(bbsId: Long, bbsType: Int, praiseStatus: Int): Response<BaseResponseBean<Boolean>> =
        api.reviseLikeState(createJson().set("bbsId", bbsId).set("bbsType", bbsType).set("praiseStatus", praiseStatus))

    suspend fun getOrderStatistic(): Response<BaseResponseBean<HomeOrderStatisticBean>> = api.getOrderStatistic()

    /**
     * 接单状态: 0 receiving, 1 stopped
     */
    suspend fun getPushOrderStatus(): Response<BaseResponseBean<Int>> = api.getPushOrderStatus()

    suspend fun updatePushOrderStatus(pushStatus: Int): Response<BaseResponseBean<Any>> =
        api.updatePushOrderStatus(createJson().set("pushStatus", pushStatus))

    /**
     * 接单开关: true receives orders (status 0), false stops them (status 1)
     */
    suspend fun setOrderPushStatus(pushStatus: Boolean): Response<BaseResponseBean<Any>> =
        api.setOrderPushStatus(createJson().set("pushStatus", if (pushStatus) 0 else 1))

    suspend fun startPush() = updatePushOrderStatus(0)

    suspend fun stopPush() = updatePushOrderStatus(1)

    /**
     * 推送给工人的订单 (接单大厅)
     */
    suspend fun getUserPushOrder(
        areaCode: String? = areaCode(),
        latitude: Double? = null,
        longitude: Double? = null,
        orderScreenBean: OrderScreenBean = OrderScreenBean(),
        keyWord: String? = null,
        pageNum: Int = 0,
        pageSize: Int = 50
    ): Response<BaseResponseBean<List<OrderBean>>> =
        FindRepository.getUserPushOrder(areaCode, latitude, longitude, orderScreenBean, keyWord, pageNum, pageSize)

    /**
     * 短单列表 (找活)
     */
    suspend fun getLstShortOrder(
        areaCode: String?,
        latitude: Double?,
        longitude: Double?,
        orderScreenBean: OrderScreenBean,
        keyWord: String?
    ): Response<BaseResponseBean<List<OrderBean>>> =
        FindRepository.getLstShortOrder(areaCode, latitude, longitude, orderScreenBean, keyWord)

    /**
     * 附近订单
     */
    suspend fun getNearbyOrder(latLng: LatLng): Response<BaseResponseBean<NearbyInfoBean>> =
        api.getNearbyOrder(createJson().set("lat", latLng.latitude).set("lng", latLng.longitude).set("areaCode", areaCode()))

    suspend fun getWorkerSkillsList(): Response<BaseResponseBean<List<String>>> =
        api.getWorkerSkillsList(createJson().set("areaCode", areaCode()))

    suspend fun getCommunityGroups(): Response<BaseResponseBean<GroupChatInfoBean>> =
        api.getCommunityGroups(createJson().set("areaCode", areaCode()))

    suspend fun joinGroup(groupId: String, imId: Long, groupA: Boolean? = null): Response<BaseResponseBean<JoinGroupBean>> {
        val json = createJson().set("groupId", groupId).set("imId", imId)
        groupA?.let { json.set("groupA", it) }
        return api.joinGroup(json)
    }

    suspend fun queryCollectWorkerDetail(): Response<BaseResponseBean<HomeCollectWorkerDetailBean>> =
        api.queryCollectWorkerDetail()

    suspend fun saveCollectWorkerDetail(bean: HomeCollectWorkerDetailBean): Response<BaseResponseBean<Any>> =
        api.saveCollectWorkerDetail(JsonParser().parse(bean.toJson()).asJsonObject)

    /**
     * 用户绑定状态 (微信)
     */
    suspend fun getUserWechatBing(): Response<BaseResponseBean<UserBindTypeBean>> = api.getUserBingStatus()

    suspend fun getWechatBindStatus() = getUserWechatBing()

    suspend fun getSupplementary(): Response<BaseResponseBean<SupplementaryBean>> = MyRepository.workerGetSupplementary()

    // 世界秘语
    suspend fun getWorldVoice(): Response<BaseResponseBean<HomeWorldVoiceBean>> =
        api.getWorldVoice(createJson().set("areaCode", areaCode()))

    suspend fun getWorldVoices() = getWorldVoice()

    suspend fun updateWorldVoiceStatus(isOpen: Boolean): Response<BaseResponseBean<Any>> =
        api.updateWorldVoiceStatus(createJson().set("isOpen", isOpen))

    suspend fun getWorldVoiceList(areaCode: String?): Response<BaseResponseBean<List<WorldVoiceBean>>> =
        api.getListWorldVoice(createJson().set("areaCode", areaCode))

    // 直播
    suspend fun getLiveList(areaCode: String?, areaDetailCodes: List<String>?, pageNum: Int, pageSize: Int): Response<BaseResponseBean<LiveListBean>> {
        val json = createJson().set("areaCode", areaCode).set("pageNum", pageNum).set("pageSize", pageSize)
        areaDetailCodes?.let { json.set("areaDetailCodes", it) }
        return api.getLiveList(json)
    }

    suspend fun getLiveOrderList(
        areaCode: String?,
        areaDetailCode: String?,
        maxSalary: Double?,
        minSalary: Double?,
        offerType: Int?,
        pageNum: Int,
        pageSize: Int,
        workStartTime: Long?
    ): Response<BaseResponseBean<LiveOrderBean>> {
        val json = createJson().set("areaCode", areaCode).set("pageNum", pageNum).set("pageSize", pageSize)
        areaDetailCode?.let { json.set("areaDetailCode", it) }
        maxSalary?.let { json.set("maxSalary", it) }
        minSalary?.let { json.set("minSalary", it) }
        offerType?.let { json.set("offerType", it) }
        workStartTime?.let { json.set("workStartTime", it) }
        return api.getLiveOrderList(json)
    }

    suspend fun getLiveRegion(): Response<BaseResponseBean<List<LiveRegionBean>>> =
        api.getListLiveRegions(createJson().set("areaCode", areaCode()))

    suspend fun getHostRecommendList(areaCode: String?): Response<BaseResponseBean<List<LiveRecommendBean>>> =
        api.getHostRecommendList(createJson().set("areaCode", areaCode))

    suspend fun getLiveBroadcastCount(areaCode: String?): Response<BaseResponseBean<Int>> =
        api.getLiveBroadcastCount(createJson().set("areaCode", areaCode))

    suspend fun getLiveNearestRoomInfo(adCode: String?, latitude: Double, longitude: Double): Response<BaseResponseBean<LiveNearestRoomInfo>> =
        api.getLiveNearestRoomInfo(
            createJson().set("areaCode", adCode).set("lat", latitude).set("lng", longitude).set("userType", 1)
        )

    suspend fun getMyLine(): Response<BaseResponseBean<MutableList<WorkerLineOrderBean>>> = LiveRepository.getMyLineUp()

    suspend fun workerDownWheat(liveId: String, seat: Int) = LiveRepository.workerDownWheat(liveId, seat)

    suspend fun employerDownWheat(liveId: String) = LiveRepository.employerDownWheat(liveId)

    suspend fun cancelOrder(orderNo: String) = LiveRepository.cancelOrder(orderNo)

    suspend fun workerCancelQueue(orderNo: String) = LiveRepository.cancelQueue(orderNo)

    suspend fun workerLiveRouseTaskOnTheWheat(liveId: String) = LiveRepository.workerLiveRouseTaskOnTheWheat(liveId)

    // 订单
    suspend fun getWorkerOrderList(): Response<BaseResponseBean<List<WorkerOrderBean>>> = api.getWorkerOrderList()

    suspend fun getWorkerOrderStatus(orderNo: String): Response<BaseResponseBean<OrderStatusBean>> =
        api.getWorkerOrderStatus(createJson().set("orderNo", orderNo))

    suspend fun getWorkerOrderStatusWorkerList(orderNo: String): Response<BaseResponseBean<OrderStatusWorkerBean>> =
        api.getWorkerOrderStatusWorkerList(createJson().set("orderNo", orderNo))

    /**
     * 申请退还保证金
     */
    suspend fun backMargin(orderNo: String): Response<BaseResponseBean<Any>> =
        api.backMargin(createJson().set("orderNo", orderNo))

    suspend fun deleteOrder(orderNo: String): Response<BaseResponseBean<Any>> =
        api.deleteOrder(createJson().set("orderNo", orderNo))

    // 支付
    suspend fun getOfferPayInfo(orderNo: String): Response<BaseResponseBean<PayMarginInfoBean>> =
        api.getOfferPayInfo(createJson().set("orderNo", orderNo))

    /**
     * 报价支付: activity ids, coupon ids, depositType (2 with the security deposit, 1 without),
     * payMoney, payType (1 no deposit, 2 Alipay, 3 WeChat, 4 wallet) and the pay password.
     */
    suspend fun startPayOrder(
        orderNo: String,
        activityIdList: List<String>? = null,
        couponIdList: List<String>? = null,
        depositType: Int = 1,
        payMoney: BigDecimal = BigDecimal.ZERO,
        payType: Int = 1,
        payPassword: String? = null
    ): Response<BaseResponseBean<PayInfoBean>> {
        val json = createJson()
            .set("orderNo", orderNo)
            .set("activityIdList", activityIdList ?: arrayListOf<String>())
            .set("couponIdList", couponIdList ?: arrayListOf<String>())
            .set("depositType", depositType)
            .set("payMoney", payMoney)
            .set("payType", payType)
        payPassword?.let { json.set("payPassword", it) }
        return api.startPayOrder(json)
    }

    suspend fun againPay(productOrderId: String, payType: Int): Response<BaseResponseBean<PayInfoBean>> =
        api.againPay(createJson().set("productOrderId", productOrderId).set("payType", payType))

    suspend fun testPayCallback(payOrderNo: String): Response<BaseResponseBean<Any>> =
        api.testPayCallback(createJson().set("payOrderNo", payOrderNo))

    suspend fun getPayBeforeInfo(): Response<BaseResponseBean<PayBeforeInfo>> = api.getPayBeforeInfo()

    suspend fun xegPay(payPassword: String, sign: String, tradeOrderNo: String): Response<BaseResponseBean<Any>> =
        api.xegPay(createJson().set("payPassword", payPassword).set("sign", sign).set("tradeOrderNo", tradeOrderNo))

    suspend fun getExplain(type: Int): Response<BaseResponseBean<String>> =
        api.getExplain(createJson().set("type", type))

    suspend fun queryPaySuccess(tradeOrderNo: String): Response<BaseResponseBean<Boolean>> =
        api.queryPaySuccess(createJson().set("tradeOrderNo", tradeOrderNo))
}
