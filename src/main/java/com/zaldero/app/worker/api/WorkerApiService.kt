/*
 * Declares the Retrofit endpoints a worker-side client calls, every one a suspend function sent as
 * HTTP POST. Request data goes in a single Gson JsonObject body built by the caller, or no body at
 * all for methods without a parameter. Each reply is parsed into a BaseResponseBean wrapping the
 * type named in the signature. Retrofit builds the implementation at runtime from the annotations,
 * so the path string and the return type are the whole contract. Paths are grouped under worker,
 * common, employer and hutu prefixes, and a few paths or result types repeat across methods.
 */
package com.zaldero.app.worker.api

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.AgentInfoBean
import com.zaldero.app.base.bean.chat.GroupChatInfoBean
import com.zaldero.app.base.bean.chat.JoinGroupBean
import com.zaldero.app.base.bean.find.LiveListBean
import com.zaldero.app.base.bean.find.LiveOrderBean
import com.zaldero.app.base.bean.find.LiveRegionBean
import com.zaldero.app.base.bean.find.OrderBean
import com.zaldero.app.base.bean.find.OrderSearchTagBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.bean.home.HomeCouponBean
import com.zaldero.app.base.bean.home.HomeHotBean
import com.zaldero.app.base.bean.home.HomeWorldVoiceBean
import com.zaldero.app.base.bean.home.UserBindTypeBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.bean.pay.PayBeforeInfo
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.bean.res.WorkerSecurityDeposityBean
import com.zaldero.app.live.bean.LiveNearestRoomInfo
import com.zaldero.app.worker.bean.HomeBannerBean
import com.zaldero.app.worker.bean.HomeInfoBean
import com.zaldero.app.worker.bean.HomeNewestOrderBean
import com.zaldero.app.worker.bean.HomeOrderStatisticBean
import com.zaldero.app.worker.bean.HomeWindowBean
import com.zaldero.app.worker.bean.MyInfoBean
import com.zaldero.app.worker.bean.NearbyInfoBean
import com.zaldero.app.worker.bean.SecurityDeposityProgressBean
import com.zaldero.app.worker.bean.SkillBean
import com.zaldero.app.worker.bean.WorkerLiveCollectBean
import com.zaldero.app.worker.bean.find.LiveRecommendBean
import com.zaldero.app.worker.bean.find.WorldVoiceBean
import com.zaldero.app.worker.bean.order.ApplyFinishBean
import com.zaldero.app.worker.bean.order.EvaluateInfoBean
import com.zaldero.app.worker.bean.order.OfferApplyBean
import com.zaldero.app.worker.bean.order.OrderDetailCardBean
import com.zaldero.app.worker.bean.order.PayMarginInfoBean
import com.zaldero.app.worker.bean.order.WaitEvaluateBean
import com.zaldero.app.worker.bean.order.WorkerOrderBean
import com.zaldero.app.worker.bean.status.HomeCollectWorkerDetailBean
import com.zaldero.app.worker.bean.status.OrderProcessBean
import com.zaldero.app.worker.bean.status.OrderStatusBean
import com.zaldero.app.worker.bean.status.OrderStatusWorkerBean
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every method returns Response rather than the bare bean, so a non-2xx HTTP status does not
 * throw; the caller must check isSuccessful and then read body(), which can be null, before
 * touching the wrapper. Connection failures and conversion errors still surface as exceptions from
 * the suspend call. Each path starts with a slash, so Retrofit resolves it against the host root
 * of the base URL and drops any path segment the base URL carries.
 */
interface WorkerApiService {

    /**
     * The body parameter is named map, yet it is a JsonObject like the others; the caller chooses
     * its keys.
     */
    @POST("/worker/home/info")
    suspend fun getHomeInfo(@Body map: JsonObject): Response<BaseResponseBean<HomeInfoBean>>

    @POST("/worker/home/userRegistration")
    suspend fun userRegistration(@Body json: JsonObject): Response<BaseResponseBean<Boolean>>

    @POST("/worker/basics/getPayBeforeInfo")
    suspend fun getPayBeforeInfo(): Response<BaseResponseBean<PayBeforeInfo>>

    /**
     * getExplain, uploadWorkerLocation, getHomeHot, getHomeBanner and testPayCallback all sit
     * under /hutu/hutu rather than the worker prefix, and queryPaySuccess sits under /hutu/pay.
     */
    @POST("/hutu/hutu/getExplain")
    suspend fun getExplain(@Body json: JsonObject): Response<BaseResponseBean<String>>

    /**
     * startPayOrder and againPay both return PayInfoBean, while queryPaySuccess gives only a
     * Boolean.
     */
    @POST("/worker/order/startPay")
    suspend fun startPayOrder(@Body json: JsonObject): Response<BaseResponseBean<PayInfoBean>>

    @POST("/hutu/pay/queryPaySuccess")
    suspend fun queryPaySuccess(@Body json: JsonObject): Response<BaseResponseBean<Boolean>>

    @POST("/worker/live/applyQueue")
    suspend fun applyQueue(@Body json: JsonObject): Response<BaseResponseBean<String>>

    @POST("/common/user/getUserBindingStatus")
    suspend fun getUserBingStatus(): Response<BaseResponseBean<UserBindTypeBean>>

    @POST("/worker/mine/bindInvitationAgentByPhone")
    suspend fun workerBindAgent(@Body json: JsonObject): Response<BaseResponseBean<Boolean>>

    @POST("/worker/home/getWorkerSkillsList")
    suspend fun getWorkerSkillsList(@Body json: JsonObject): Response<BaseResponseBean<List<String>>>

    /**
     * This path is under the employer prefix, yet it returns the same OrderInfoBean as
     * getOrderDetail on /worker/order/detail, so one bean type serves both.
     */
    @POST("/employer/order/detail")
    suspend fun getEmployerOrderDetail(@Body body: JsonObject): Response<BaseResponseBean<OrderInfoBean>>

    @POST("/worker/order/status")
    suspend fun getWorkerOrderStatus(@Body body: JsonObject): Response<BaseResponseBean<OrderStatusBean>>

    @POST("/worker/order/getWorkerOrderStatusWorkerList")
    suspend fun getWorkerOrderStatusWorkerList(@Body body: JsonObject): Response<BaseResponseBean<OrderStatusWorkerBean>>

    @POST("/worker/order/getWorkerOrderProcessList")
    suspend fun getOrderProcess(@Body body: JsonObject): Response<BaseResponseBean<List<OrderProcessBean>>>

    @POST("/worker/order/detail")
    suspend fun getOrderDetail(@Body body: JsonObject): Response<BaseResponseBean<OrderInfoBean>>

    /**
     * backMargin maps to applyReturnDeposit. Its data is typed Any, so the payload is not mapped
     * to a bean, and callers get whatever the converter produces for it.
     */
    @POST("/worker/order/applyReturnDeposit")
    suspend fun backMargin(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    @POST("/worker/order/deleteOrder")
    suspend fun deleteOrder(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    @POST("/worker/home/listShortOrder")
    suspend fun getLstShortOrder(@Body json: JsonObject): Response<BaseResponseBean<List<OrderBean>>>

    @POST("/worker/home/listUserPushOrder")
    suspend fun getUserPushOrder(@Body json: JsonObject): Response<BaseResponseBean<List<OrderBean>>>

    @POST("/common/user/getSecondAgentInfo")
    suspend fun getAgentInfo(@Body json: JsonObject): Response<BaseResponseBean<AgentInfoBean>>

    /**
     * updatePushOrderStatus and setOrderPushStatus post to the same path with the same result
     * type; they differ only in the parameter name.
     */
    @POST("/worker/home/updatePushOrderStatus")
    suspend fun updatePushOrderStatus(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    @POST("/worker/home/updatePushOrderStatus")
    suspend fun setOrderPushStatus(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    @POST("/worker/order/evaluation/getOrderEvaluation")
    suspend fun getOrderEvaluate(@Body json: JsonObject): Response<BaseResponseBean<EvaluateInfoBean>>

    @POST("/worker/live/worldVoicesSwitch")
    suspend fun updateWorldVoiceStatus(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * This has the same final segment as getListWorldVoice, but it sits under /worker/live and is
     * parsed as one HomeWorldVoiceBean, whereas the /common/live version returns a
     * List<WorldVoiceBean>.
     */
    @POST("/worker/live/listWorldVoices")
    suspend fun getWorldVoice(@Body json: JsonObject): Response<BaseResponseBean<HomeWorldVoiceBean>>

    @POST("/worker/order/getApplyFinishInfo")
    suspend fun getOrderApplyFinish(@Body json: JsonObject): Response<BaseResponseBean<ApplyFinishBean>>

    @POST("/worker/order/applyFinish")
    suspend fun applyFinishOrder(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    @POST("/worker/order/handleFinishApply")
    suspend fun handlerApplyFinishOrder(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    @POST("/worker/order/answerProblem")
    suspend fun orderAnswerProblem(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * This takes JsonElement rather than JsonObject, so the caller may send a JSON array or
     * another element as the evaluation body, not only an object.
     */
    @POST("/worker/order/evaluation/workerEvaluate")
    suspend fun addOrderEvaluate(@Body json: JsonElement): Response<BaseResponseBean<Any>>

    @POST("/worker/order/list")
    suspend fun getWorkerOrderList(): Response<BaseResponseBean<List<WorkerOrderBean>>>

    @POST("/worker/home/newestOrder")
    suspend fun getNewestOrder(@Body json: JsonObject): Response<BaseResponseBean<HomeNewestOrderBean>>

    @POST("/worker/home/workerSkillList")
    suspend fun getSkills(): Response<BaseResponseBean<SkillBean>>

    @POST("/worker/home/saveWorkerSkill")
    suspend fun saveSkills(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * getOfferList posts to getPopupWindow and receives one HomeWindowBean, not a list.
     */
    @POST("/worker/home/getPopupWindow")
    suspend fun getOfferList(): Response<BaseResponseBean<HomeWindowBean>>

    @POST("/worker/order/getOfferPayInfo")
    suspend fun getOfferPayInfo(@Body json: JsonObject): Response<BaseResponseBean<PayMarginInfoBean>>

    @POST("/worker/order/offerOrderApply")
    suspend fun offerOrderApply(@Body json: JsonObject): Response<BaseResponseBean<OfferApplyBean>>

    @POST("/worker/mine/listPageLiveCollect")
    suspend fun getLiveCollect(@Body json: JsonObject): Response<BaseResponseBean<WorkerLiveCollectBean>>

    @POST("/worker/order/getOrderCard")
    suspend fun getOrderDetailCard(@Body json: JsonObject): Response<BaseResponseBean<OrderDetailCardBean>>

    @POST("/hutu/hutu/uploadLocation")
    suspend fun uploadWorkerLocation(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    @POST("/worker/home/nearOrder")
    suspend fun getNearbyOrder(@Body json: JsonObject): Response<BaseResponseBean<NearbyInfoBean>>

    /**
     * Returns the push-order status as a bare Int inside the wrapper, with no bean to name its
     * values.
     */
    @POST("/worker/home/getPushOrderStatus")
    suspend fun getPushOrderStatus(): Response<BaseResponseBean<Int>>

    @POST("/worker/home/workerOrderStatistic")
    suspend fun getOrderStatistic(): Response<BaseResponseBean<HomeOrderStatisticBean>>

    @POST("/worker/order/evaluation/listWorkerReceive")
    suspend fun getOrderReceiverEvaluate(): Response<BaseResponseBean<List<EvaluateInfoBean>>>

    @POST("/worker/order/evaluation/getWaitEvaluate")
    suspend fun getOrderWaitEvaluate(@Body json: JsonObject): Response<BaseResponseBean<WaitEvaluateBean>>

    @POST("/worker/order/updateOfferStatus")
    suspend fun orderUpdateOfferStatus(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * orderOffer returns a String payload, while offerOrderApply returns OfferApplyBean and
     * workerSubmitOffer a Boolean, so each offer-related call needs its own result handling.
     */
    @POST("/worker/order/offer")
    suspend fun orderOffer(@Body json: JsonObject): Response<BaseResponseBean<String>>

    @POST("/worker/bbs/listRecommendedVideo")
    suspend fun getRecommendVideo(): Response<BaseResponseBean<List<ForumVideoListBean>>>

    @POST("/worker/bbs/updateBBSPraiseStatus")
    suspend fun reviseLikeState(@Body json: JsonObject): Response<BaseResponseBean<Boolean>>

    /**
     * receiveHomePageActivity takes no body and returns untyped data. getHomePageActivity and
     * getListTodayExpireCoupon both yield List<HomeCouponBean>, so one item type serves both
     * lists.
     */
    @POST("/worker/basics/receiveHomePageActivity")
    suspend fun receiveHomePageActivity(): Response<BaseResponseBean<Any>>

    @POST("/worker/basics/listTodayExpireCoupon")
    suspend fun getListTodayExpireCoupon(): Response<BaseResponseBean<List<HomeCouponBean>>>

    @POST("/worker/basics/getHomePageActivity")
    suspend fun getHomePageActivity(): Response<BaseResponseBean<List<HomeCouponBean>>>

    @POST("/worker/pay/xegPay")
    suspend fun xegPay(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    @POST("/worker/basics/setUserAreaCode")
    suspend fun setUserAreaCode(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    @POST("/common/live/listLiveRegions")
    suspend fun getListLiveRegions(@Body json: JsonObject): Response<BaseResponseBean<List<LiveRegionBean>>>

    /**
     * getLiveList, getLiveOrderList and getLiveCollect hit listPage paths yet return a single bean
     * rather than a List, so any paging data lives inside that bean.
     */
    @POST("/common/live/listPageLiveRooms")
    suspend fun getLiveList(@Body json: JsonObject): Response<BaseResponseBean<LiveListBean>>

    @POST("/common/live/listPageLiveOrders")
    suspend fun getLiveOrderList(@Body body: JsonObject): Response<BaseResponseBean<LiveOrderBean>>

    @POST("/common/live/listWorldVoices")
    suspend fun getListWorldVoice(@Body json: JsonObject): Response<BaseResponseBean<List<WorldVoiceBean>>>

    @POST("/common/live/listHostRecommend")
    suspend fun getHostRecommendList(@Body json: JsonObject): Response<BaseResponseBean<List<LiveRecommendBean>>>

    @POST("/common/live/liveBroadcastCount")
    suspend fun getLiveBroadcastCount(@Body json: JsonObject): Response<BaseResponseBean<Int>>

    @POST("/hutu/hutu/testPayCallback")
    suspend fun testPayCallback(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    @POST("/worker/order/listDeposit")
    suspend fun getSecurityDeposit(): Response<BaseResponseBean<WorkerSecurityDeposityBean>>

    /**
     * This is the only deposit call with a body; getSecurityDeposit fetches the overall deposit
     * bean without parameters.
     */
    @POST("/worker/order/getDepositSchedule")
    suspend fun getSecurityDepositProgress(@Body json: JsonObject): Response<BaseResponseBean<List<SecurityDeposityProgressBean>>>

    @POST("/common/live/getLiveNearestRoomInfo")
    suspend fun getLiveNearestRoomInfo(@Body json: JsonObject): Response<BaseResponseBean<LiveNearestRoomInfo>>

    @POST("/worker/live/submitOffer")
    suspend fun workerSubmitOffer(@Body json: JsonObject): Response<BaseResponseBean<Boolean>>

    @POST("/common/chatCommunityGroup/listHomeCommunityGroups")
    suspend fun getCommunityGroups(@Body json: JsonObject): Response<BaseResponseBean<GroupChatInfoBean>>

    @POST("/common/chatCommunityGroup/joinTheCommunityGroup")
    suspend fun joinGroup(@Body json: JsonObject): Response<BaseResponseBean<JoinGroupBean>>

    @POST("/worker/home/queryCollectWorkerDetail")
    suspend fun queryCollectWorkerDetail(): Response<BaseResponseBean<HomeCollectWorkerDetailBean>>

    @POST("/worker/home/saveCollectWorkerDetail")
    suspend fun saveCollectWorkerDetail(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    @POST("/worker/live/collectLiveRoom")
    suspend fun collectLiveRoom(@Body json: JsonObject): Response<BaseResponseBean<Boolean>>

    @POST("/hutu/hutu/listHotPage")
    suspend fun getHomeHot(@Body json: JsonObject): Response<BaseResponseBean<HomeHotBean>>

    @POST("/hutu/hutu/listBanner2")
    suspend fun getHomeBanner(@Body json: JsonObject): Response<BaseResponseBean<List<HomeBannerBean>>>

    /**
     * Returns a list of plain strings rather than beans, as getWorkerSkillsList also does.
     */
    @POST("/worker/home/lastPublishOrder")
    suspend fun getSendOrderInfo(): Response<BaseResponseBean<List<String>>>

    @POST("/worker/order/againPay")
    suspend fun againPay(@Body json: JsonObject): Response<BaseResponseBean<PayInfoBean>>

    @POST("/common/user/appBindToWeChat")
    suspend fun userBindWechat(@Body json: JsonObject): Response<BaseResponseBean<Boolean>>

    /**
     * changeWorkerInfo posts to a common-prefixed user path and returns a String payload.
     */
    @POST("/common/user/setUserGenderAge")
    suspend fun changeWorkerInfo(@Body json: JsonObject): Response<BaseResponseBean<String>>

    @POST("/worker/mine/getWorkerMyPageInfo")
    suspend fun getWorkerInfo(): Response<BaseResponseBean<MyInfoBean>>

    /**
     * An employer-prefixed path called from this worker service, returning search tags as
     * List<OrderSearchTagBean>.
     */
    @POST("/employer/worker_search/getSkillList")
    suspend fun querySkillList(@Body json: JsonObject): Response<BaseResponseBean<List<OrderSearchTagBean>>>
}
