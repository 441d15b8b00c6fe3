/*
 * Declares the employer app's server calls as a Retrofit interface, and Retrofit generates its
 * implementation at runtime from the annotations. Each method is a suspend function bound to one
 * fixed path, and all of them use POST except the single GET for the my-page info. Most requests
 * send a Gson JsonObject that the caller assembles, so key names and required fields are not
 * checked at compile time. Methods without a parameter send an empty POST body. Every reply
 * arrives as Response<BaseResponseBean<T>>, so callers first check the HTTP result and then unwrap
 * the envelope that holds the typed payload.
 */
package com.zaldero.app.employer.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.AgentInfoBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.bean.home.HomeCouponBean
import com.zaldero.app.base.bean.home.HomeHotBean
import com.zaldero.app.base.bean.home.HomeWorldVoiceBean
import com.zaldero.app.base.bean.home.UserBindTypeBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.bean.pay.PayBeforeInfo
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.bean.res.SecurityDeposityBean
import com.zaldero.app.employer.bean.CustomerServiceBean
import com.zaldero.app.employer.bean.DispatchOrderBean
import com.zaldero.app.employer.bean.HomeBannerBean
import com.zaldero.app.employer.bean.InstantOrderBean
import com.zaldero.app.employer.bean.InstantWorkerListBean
import com.zaldero.app.employer.bean.LocalMarketBean
import com.zaldero.app.employer.bean.LocalMarketInfoBean
import com.zaldero.app.employer.bean.SecurityDeposityProgressBean
import com.zaldero.app.employer.bean.WorkerOrGroupBean
import com.zaldero.app.employer.bean.invited.KeyWordBean
import com.zaldero.app.employer.bean.invited.ReqInviteWorkerNotice
import com.zaldero.app.employer.bean.my.EmployerInfoBean
import com.zaldero.app.employer.bean.my.EmployerLiveCollectBean
import com.zaldero.app.employer.bean.order.ApplyFinishBean
import com.zaldero.app.employer.bean.order.EmployerLiveOrderBean
import com.zaldero.app.employer.bean.order.EmployerLiveRegionBean
import com.zaldero.app.employer.bean.order.EmployerOrderBean
import com.zaldero.app.employer.bean.order.EmployerWorldVoiceBean
import com.zaldero.app.employer.bean.order.EvaluateInfoBean
import com.zaldero.app.employer.bean.order.LiveBannerBean
import com.zaldero.app.employer.bean.order.LiveListBean
import com.zaldero.app.employer.bean.order.LiveRecommendBean
import com.zaldero.app.employer.bean.order.LiveRecruitBean
import com.zaldero.app.employer.bean.order.OrderContentTemplateBean
import com.zaldero.app.employer.bean.order.OrderDetailCardBean
import com.zaldero.app.employer.bean.order.PayMarginInfoBean
import com.zaldero.app.employer.bean.order.PublishOrderChatGroupBean
import com.zaldero.app.employer.bean.order.PublishOrderLiveRoomBean
import com.zaldero.app.employer.bean.order.ShortOrderBean
import com.zaldero.app.employer.bean.order.WaitEvaluateBean
import com.zaldero.app.employer.bean.order.WorkerMarkerLatLngBean
import com.zaldero.app.employer.bean.status.OrderProcessBean
import com.zaldero.app.employer.bean.status.OrderStatusBean
import com.zaldero.app.employer.bean.status.OrderStatusWorkerBean
import com.zaldero.app.live.bean.LiveNearestRoomInfo

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Build this with Retrofit's create(). Every path starts with a slash, so it resolves against the
 * host root of the base URL and replaces any path segment the base URL has. Because the return
 * type is Response, a non-2xx status does not throw: it returns a Response with isSuccessful false
 * and a null body. Connection and parsing failures are thrown from the suspended call instead.
 */
interface EmployerApiService {

    /**
     * Only a Boolean payload is read back, so the caller learns whether the registration went
     * through but gets no further data from this call.
     */
    @POST("/employer/home/userRegistration")
    suspend fun userRegistration(@Body body: JsonObject): Response<BaseResponseBean<Boolean>>

    /**
     * Sends no body, and nothing in the request this method builds names a user.
     */
    @POST("/common/user/getUserBindingStatus")
    suspend fun getUserBingStatus(): Response<BaseResponseBean<UserBindTypeBean>>

    /**
     * The body is forwarded unchanged, so the binding details must already be in the JsonObject
     * the caller passes.
     */
    @POST("/common/user/appBindToWeChat")
    suspend fun userBindWechat(@Body body: JsonObject): Response<BaseResponseBean<Boolean>>

    /**
     * Shares its path with getLiveBanner but decodes into HomeBannerBean. The body the caller
     * sends is the only difference between the two requests.
     */
    @POST("/hutu/hutu/listBanner2")
    suspend fun getHomeBanner(@Body body: JsonObject): Response<BaseResponseBean<List<HomeBannerBean>>>

    /**
     * Decodes into the same HomeCouponBean list as getHomePageActivity, so one coupon view can
     * show either result.
     */
    @POST("/employer/basics/listTodayExpireCoupon")
    suspend fun getListTodayExpireCoupon(): Response<BaseResponseBean<List<HomeCouponBean>>>

    @POST("/employer/basics/getHomePageActivity")
    suspend fun getHomePageActivity(): Response<BaseResponseBean<List<HomeCouponBean>>>

    /**
     * The payload type is Any, so no typed data comes back. Callers can act only on the HTTP
     * status and the envelope.
     */
    @POST("/employer/basics/receiveHomePageActivity")
    suspend fun receiveHomePageActivity(): Response<BaseResponseBean<Any>>

    /**
     * The payload is a single Int count rather than a list of broadcasts.
     */
    @POST("/common/live/liveBroadcastCount")
    suspend fun getLiveBroadcastCount(@Body body: JsonObject): Response<BaseResponseBean<Int>>

    @POST("/common/customerService/listCustomerService")
    suspend fun getCustomerService(@Body json: JsonObject): Response<BaseResponseBean<List<CustomerServiceBean>>>

    /**
     * Decodes into the same WorkerMarkerLatLngBean as getAreaWorkerLatLng, so one map-marker
     * routine can render either reply.
     */
    @POST("/hutu/hutu/getNearbyWorkerList")
    suspend fun getWorkerLatLng(@Body body: JsonObject): Response<BaseResponseBean<WorkerMarkerLatLngBean>>

    @POST("/hutu/hutu/getAreaWorkerListForEmployerApp")
    suspend fun getAreaWorkerLatLng(@Body body: JsonObject): Response<BaseResponseBean<WorkerMarkerLatLngBean>>

    /**
     * Has no typed result. Success is known only from the status and the envelope.
     */
    @POST("/employer/basics/setUserAreaCode")
    suspend fun setUserAreaCode(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Returns one market info bean. The list of markets comes from getLabourMarketList instead.
     */
    @POST("/employer/labour_market/labourMarketInfo")
    suspend fun getLabourMarketInfo(@Body body: JsonObject): Response<BaseResponseBean<LocalMarketInfoBean>>

    @POST("/employer/labour_market/listLabourMarket")
    suspend fun getLabourMarketList(@Body body: JsonObject): Response<BaseResponseBean<List<LocalMarketBean>>>

    /**
     * Shares its path with getWorkSearchList below, but parses the reply as InstantWorkerListBean.
     * Which method is called decides which fields are read from the same server response. Changing
     * one path or type does not change the other.
     */
    @POST("/employer/worker_search/getWorkSearchList")
    suspend fun getInstantWorkerList(@Body body: JsonObject): Response<BaseResponseBean<List<InstantWorkerListBean>>>

    /**
     * Decodes into AgentInfoBean from the shared base beans, not an employer-specific bean.
     */
    @POST("/common/user/getSecondAgentInfo")
    suspend fun getAgentInfo(@Body body: JsonObject): Response<BaseResponseBean<AgentInfoBean>>

    /**
     * Returns only a Boolean, so the bound agent's details must be fetched separately with
     * getAgentInfo.
     */
    @POST("/employer/mine/bindInvitationAgentByPhone")
    suspend fun bindAgent(@Body body: JsonObject): Response<BaseResponseBean<Boolean>>

    /**
     * Same endpoint as getInstantWorkerList, but decoded as WorkerOrGroupBean. That is also the
     * type queryContactOrCommunity returns.
     */
    @POST("/employer/worker_search/getWorkSearchList")
    suspend fun getWorkSearchList(@Body body: JsonObject): Response<BaseResponseBean<List<WorkerOrGroupBean>>>

    /**
     * The payload is Any, so the new switch state is not echoed back.
     */
    @POST("/employer/live/worldVoicesSwitch")
    suspend fun updateWorldVoiceStatus(@Body body: JsonObject): Response<BaseResponseBean<Any>>;

    /**
     * The payload is Any. The outcome is visible only through the HTTP status and the envelope.
     */
    @POST("/employer/pay/xegPay")
    suspend fun xegPay(@Body json: JsonObject): Response<BaseResponseBean<Any>>;

    /**
     * The payload is a plain String with no structure imposed by this interface.
     */
    @POST("/hutu/hutu/getExplain")
    suspend fun getExplain(@Body json: JsonObject): Response<BaseResponseBean<String>>;

    /**
     * Returns a single OrderDetailCardBean for the order identified in the body.
     */
    @POST("/employer/order/getOrderCard")
    suspend fun getOrderDetailCard(@Body body: JsonObject): Response<BaseResponseBean<OrderDetailCardBean>>

    /**
     * Skill entries decode as KeyWordBean, which is distinct from the worker and group beans used
     * by the neighbouring search calls.
     */
    @POST("/employer/worker_search/getSkillList")
    suspend fun querySkillList(@Body body: JsonObject): Response<BaseResponseBean<List<KeyWordBean>>>


    /**
     * Returns the same WorkerOrGroupBean list type as getWorkSearchList, so one adapter can
     * display both results.
     */
    @POST("/employer/worker_search/getContactOrCommunity")
    suspend fun queryContactOrCommunity(@Body body: JsonObject): Response<BaseResponseBean<List<WorkerOrGroupBean>>>

    /**
     * 测试支付回调
     */
    @POST("/hutu/hutu/testPayCallback")
    suspend fun testPayCallback(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 查询支付是否成功
     */
    @POST("/hutu/pay/queryPaySuccess")
    suspend fun queryPaySuccess(@Body json: JsonObject): Response<BaseResponseBean<Boolean>>

    /**
     * Sends no body and returns the PayBeforeInfo bean from the shared pay package.
     */
    @POST("/employer/basics/getPayBeforeInfo")
    suspend fun getPayBeforeInfo(): Response<BaseResponseBean<PayBeforeInfo>>

    /**
     * Sends no body and returns one DispatchOrderBean.
     */
    @POST("/employer/home/recruitFrame")
    suspend fun getDispatchOrder(): Response<BaseResponseBean<DispatchOrderBean>>

    /**
     * Returns PayMarginInfoBean, not the PayInfoBean that startPayOrder and againPay return.
     */
    @POST("/employer/order/payInfo")
    suspend fun getOfferPayInfo(@Body json: JsonObject): Response<BaseResponseBean<PayMarginInfoBean>>

    /**
     * Uses the employer path and returns one HomeWorldVoiceBean. getListWorldVoice uses the common
     * path and returns a list of EmployerWorldVoiceBean, so the two replies are not
     * interchangeable.
     */
    @POST("/employer/live/listWorldVoices")
    suspend fun getWorldVoice(@Body body: JsonObject): Response<BaseResponseBean<HomeWorldVoiceBean>>

    /**
     * 安全保证金相关接口 start
     */

    @POST("/employer/order/listDeposit")
    suspend fun getSecurityDeposit(): Response<BaseResponseBean<List<SecurityDeposityBean>>>

    /**
     * The reply payload is a String.
     */
    @POST("/employer/order/applyReturnDeposit")
    suspend fun applyReturnDeposit(@Body body: JsonObject): Response<BaseResponseBean<String>>

    /**
     * Returns only a Boolean, so the caller learns whether the reminder was accepted and nothing
     * more.
     */
    @POST("/employer/order/remindToPayTheDeposit")
    suspend fun remindToPayTheDeposit(@Body json: JsonObject): Response<BaseResponseBean<Boolean>>

    /**
     * Has the same request and response shape as remindToPayTheDeposit but uses a different
     * endpoint.
     */
    @POST("/employer/order/remindToOffer")
    suspend fun remindToOffer(@Body json: JsonObject): Response<BaseResponseBean<Boolean>>

    /**
     * Returns a list of progress steps rather than a single status value.
     */
    @POST("/employer/order/getDepositSchedule")
    suspend fun getSecurityDepositProgress(@Body body: JsonObject): Response<BaseResponseBean<List<SecurityDeposityProgressBean>>>
    /**
     * 安全保证金相关接口 end
     */

    /**
     * 首页个人论坛 start
     */
    @POST("/employer/bbs/listRecommendedVideo")
    suspend fun getRecommendVideo(): Response<BaseResponseBean<List<ForumVideoListBean>>>

    /**
     * Uses a different path prefix from the worker_search skill call at querySkillList. It decodes
     * into InstantOrderBean, not KeyWordBean.
     */
    @POST("/hutu/area/skill/getSkillList")
    suspend fun getRecommendSkillList(@Body body: JsonObject):Response<BaseResponseBean<List<InstantOrderBean>>>

    /**
     * Returns only a Boolean. Any updated like count has to come from reloading the list.
     */
    @POST("/employer/bbs/updateBBSPraiseStatus")
    suspend fun reviseLikeState(@Body body: JsonObject): Response<BaseResponseBean<Boolean>>

    /**
     * The payload is a String.
     */
    @POST("/employer/order/turnOffer")
    suspend fun turnOffer(@Body body: JsonObject): Response<BaseResponseBean<String>>

    /**
     * The payload is Any, so the caller gets no typed result after handling the finish request.
     */
    @POST("/employer/order/handleFinishApply")
    suspend fun handlerApplyFinishOrder(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Has the same shape as turnOffer: a JsonObject body and a String payload.
     */
    @POST("/employer/order/turnDidi")
    suspend fun turnDidi(@Body body: JsonObject):Response<BaseResponseBean<String>>

    /**
     * Sends no body and returns a list of plain Strings rather than order beans.
     */
    @POST("/employer/home/lastPublishOrder")
    suspend fun getCompleteOrderInfo():Response<BaseResponseBean<List<String>>>


//============================================订单相关接口===================================================
    /**
     * 订单列表
     */
    @POST("/employer/order/list")
    suspend fun getOrderList(): Response<BaseResponseBean<List<EmployerOrderBean>>>

    /**
     * 订单列表（专员）
     */
    @POST(" /common/commissioner/getCommissionerOrder")
    suspend fun getCommissionerOrders(@Body body: JsonObject): Response<BaseResponseBean<List<EmployerOrderBean>>>

    /**
     * 订单详情
     */
    @POST("/employer/order/detail")
    suspend fun getOrderDetail(@Body body: JsonObject): Response<BaseResponseBean<OrderInfoBean>>

    /**
     * 删除订单
     */
    @POST("/employer/order/deleteOrder")
    suspend fun deleteOrder(@Body body: JsonObject): Response<BaseResponseBean<String>>

    /**
     * 取消订单
     */
    @POST("/employer/order/cancel")
    suspend fun orderCancel(@Body body: JsonObject): Response<BaseResponseBean<String>>

    /**
     * 订单状态
     */
    @POST("/employer/order/status")
    suspend fun getOrderStatus(@Body body: JsonObject): Response<BaseResponseBean<OrderStatusBean>>

    /**
     * 订单流程
     */
    @POST("/employer/order/getOrderProcessList")
    suspend fun getOrderProcess(@Body body: JsonObject): Response<BaseResponseBean<List<OrderProcessBean>>>

    /**
     * 编辑后重新发布
     */
    @POST("/employer/order/editRetry")
    suspend fun editResend(@Body body: JsonObject): Response<BaseResponseBean<String>>


    /**
     * Uses the host-side path. getEmployerLivePerfectOrderDetail returns the same OrderInfoBean
     * from the employer-side path, so both screens can share one order model.
     */
    @POST("/host/live/waitPerfectOrderInfo")
    suspend fun getLivePerfectOrderDetail(@Body body: JsonObject): Response<BaseResponseBean<OrderInfoBean>>

    /**
     * Employer-side counterpart of getLivePerfectOrderDetail, with an identical request and
     * response shape.
     */
    @POST("/employer/live/waitPerfectOrderInfo")
    suspend fun getEmployerLivePerfectOrderDetail(@Body body: JsonObject): Response<BaseResponseBean<OrderInfoBean>>

    /**
     * Host-side submit. The employer-side confirm is employerLivePerfectOrder, and neither returns
     * typed data.
     */
    @POST("/host/live/perfectOrder")
    suspend fun livePerfectOrder(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * The payload is Any, so the host learns only whether the request succeeded.
     */
    @POST("/host/host/hostInsteadPublish")
    suspend fun liveInsteadOrder(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Employer-side confirmation paired with livePerfectOrder, and it also returns no typed
     * payload.
     */
    @POST("/employer/live/affirmPerfectOrder")
    suspend fun employerLivePerfectOrder(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Simple-order variant of livePerfectOrder on the host path.
     */
    @POST("/host/live/perfectSimpleOrder")
    suspend fun perfectSimpleOrder(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Employer-side confirmation paired with perfectSimpleOrder.
     */
    @POST("/employer/live/affirmPerfectSimpleOrder")
    suspend fun employerPerfectSimpleOrder(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 发布订单
     */
    @POST("/employer/order/publish")
    suspend fun releaseOrder(@Body body: JsonObject): Response<BaseResponseBean<String>>

    /**
     * 发布代下单给客服
     */
    @POST("/common/customerService/insteadPublish")
    suspend fun customerServiceReleaseOrder(@Body body: JsonObject): Response<BaseResponseBean<String>>

    /**
     * 停止推单
     */
    @POST("/employer/order/stopPushOrder")
    suspend fun stopPushOrder(@Body body: JsonObject): Response<BaseResponseBean<String>>

    /**
     * 确认完成
     */
    @POST("/employer/order/applyFinishOrder")
    suspend fun applyFinishOrder(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 开启不找人直接完成
     */
    @POST("/employer/order/changeOrderManualCompleteModel")
    suspend fun changeOrderManualCompleteModel(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 选择接单工人
     */
    @POST("/employer/order/chooseWorkerV2")
    suspend fun chooseWorker(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 拒绝报价
     */
    @POST("/employer/order/refuseWorkerOffer")
    suspend fun refuseWorkerOffer(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Returns PayInfoBean, the same type as againPay, so one payment hand-off can consume either
     * result.
     */
    @POST("/employer/order/startPay")
    suspend fun startPayOrder(@Body body: JsonObject): Response<BaseResponseBean<PayInfoBean>>

    /**
     * Returns the same PayInfoBean as startPayOrder but calls a separate endpoint.
     */
    @POST("/employer/order/againPay")
    suspend fun againPay(@Body json: JsonObject): Response<BaseResponseBean<PayInfoBean>>

    /**
     * Sends no body and returns a single OrderInfoBean rather than a list.
     */
    @POST("/employer/order/lastFinishOrder")
    suspend fun lastFinishOrder(): Response<BaseResponseBean<OrderInfoBean>>

    /**
     * Returns one WaitEvaluateBean wrapper, so the pending entries sit inside that bean rather
     * than at the top level.
     */
    @POST("/employer/order/evaluation/listWaitEvaluate")
    suspend fun getOrderWaitEvaluate(@Body body: JsonObject): Response<BaseResponseBean<WaitEvaluateBean>>

    /**
     * This is the only method whose body is a JsonArray, so the caller sends a JSON array instead
     * of an object.
     */
    @POST("/employer/order/evaluation/aloneEvaluate")
    suspend fun addOrderEvaluate(@Body body: JsonArray): Response<BaseResponseBean<Any>>

    /**
     * Returns a list of EvaluateInfoBean. getOrderReceiverEvaluate uses the same type without a
     * body.
     */
    @POST("/employer/order/evaluation/listOrderEvaluation")
    suspend fun getOrderEvaluate(@Body body: JsonObject): Response<BaseResponseBean<List<EvaluateInfoBean>>>

    /**
     * Sends no body and reuses EvaluateInfoBean, so received evaluations render with the same
     * model as order evaluations.
     */
    @POST("/employer/order/evaluation/listEmployerReceive")
    suspend fun getOrderReceiverEvaluate(): Response<BaseResponseBean<List<EvaluateInfoBean>>>

    /**
     * 开始工作
     */
    @POST("/employer/order/startWork")
    suspend fun startWork(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 申请完成列表
     */
    @POST("/employer/order/listApplyFinish")
    suspend fun getOrderApplyFinish(@Body body: JsonObject): Response<BaseResponseBean<ApplyFinishBean>>

    /**
     * 紧急订单
     */
    @POST("/employer/home/listShortOrder")
    suspend fun getLstShortOrder(@Body json: JsonObject):Response<BaseResponseBean<List<ShortOrderBean>>>

    /**
     * 工人信息
     */
    @POST("/employer/order/getEmployerOrderStatusWorkerList")
    suspend fun getEmployerOrderStatusWorkerList(@Body body:JsonObject):Response<BaseResponseBean<OrderStatusWorkerBean>>

//============================================订单相关接口 end===================================================

    /**
     * 我的页面获取用户信息
     */
    @GET("/employer/mine/getEmployerMyPageInfo")
    suspend fun getEmployerInfo(): Response<BaseResponseBean<EmployerInfoBean>>

    /**
     * 获取订单页面内容模板
     */
    @POST("/common/user/workingTemplateList")
    suspend fun getOrderContentTemplate(@Body body: JsonObject): Response<BaseResponseBean<List<OrderContentTemplateBean>>>

    /**
     * Returns PublishOrderChatGroupBean entries from a common path.
     */
    @POST("/common/chatCommunityGroup/listJoinedCommunityGroup")
    suspend fun getPublishOrderChatGroup(@Body body: JsonObject): Response<BaseResponseBean<List<PublishOrderChatGroupBean>>>

    /**
     * Has the same shape as getPublishOrderChatGroup but returns live rooms as
     * PublishOrderLiveRoomBean.
     */
    @POST("/common/live/listPublishRoom")
    suspend fun getPublishOrderLiveRoom(@Body body: JsonObject): Response<BaseResponseBean<List<PublishOrderLiveRoomBean>>>

    /**
     * The reply payload is a String.
     */
    @POST("/common/chatOrder/saveOrderDraft")
    suspend fun saveInviteForwardOrderDraft(@Body body: JsonObject):Response<BaseResponseBean<String>>

    // LIVE RECRUIT
    /**
     * 发布直播招聘信息
     */
    @POST("/employer/order/liveRecruit")
    suspend fun liveRecruit(@Body body: JsonObject): Response<BaseResponseBean<LiveRecruitBean>>

    /**
     * The payload is a String, while liveRecruit returns a LiveRecruitBean.
     */
    @POST("/employer/order/finishRecruit")
    suspend fun finishRecruit(@Body body: JsonObject): Response<BaseResponseBean<String>>

    //================================直播相关接口===================================
    @POST("/common/live/listLiveRegions")
    suspend fun getListLiveRegions(@Body body: JsonObject): Response<BaseResponseBean<List<EmployerLiveRegionBean>>>

    /**
     * The common-path list of EmployerWorldVoiceBean, which differs in path and shape from
     * getWorldVoice.
     */
    @POST("/common/live/listWorldVoices")
    suspend fun getListWorldVoice(@Body body: JsonObject): Response<BaseResponseBean<List<EmployerWorldVoiceBean>>>

    /**
     * Returns a single EmployerLiveOrderBean even though the path names a paged list, so the
     * entries are inside that bean.
     */
    @POST("/common/live/listPageLiveOrders")
    suspend fun getLiveOrderList(@Body body: JsonObject): Response<BaseResponseBean<EmployerLiveOrderBean>>

    /**
     * Also returns one wrapper bean, LiveListBean, rather than a list.
     */
    @POST("/common/live/listPageLiveRooms")
    suspend fun getLiveList(@Body json: JsonObject): Response<BaseResponseBean<LiveListBean>>

    /**
     * Returns only a Boolean, so the collected state shown in the UI has to be set from this
     * result or reloaded.
     */
    @POST("/employer/live/collectLiveRoom")
    suspend fun collectLiveRoom(@Body body: JsonObject): Response<BaseResponseBean<Boolean>>

    /**
     * Returns one EmployerLiveCollectBean wrapper for the paged collection.
     */
    @POST("/employer/mine/listPageLiveCollect")
    suspend fun getLiveCollect(@Body body: JsonObject): Response<BaseResponseBean<EmployerLiveCollectBean>>
    /**
     * Decodes into LiveNearestRoomInfo from the live package rather than an employer bean.
     */
    @POST("/common/live/getLiveNearestRoomInfo")
    suspend fun getLiveNearestRoomInfo(@Body body: JsonObject): Response<BaseResponseBean<LiveNearestRoomInfo>>

    //直播间推荐
    @POST("/common/live/listHostRecommend")
    suspend fun getHostRecommendList(@Body body: JsonObject): Response<BaseResponseBean<List<LiveRecommendBean>>>

    /**
     * Same endpoint as getHomeBanner but decoded as LiveBannerBean, so the body decides which
     * banners the caller asks for.
     */
    @POST("/hutu/hutu/listBanner2")
    suspend fun getLiveBanner(@Body body: JsonObject): Response<BaseResponseBean<List<LiveBannerBean>>>

    /**
     * Returns one HomeHotBean wrapper.
     */
    @POST("/hutu/hutu/listHotPage")
    suspend fun getHomeHot(@Body json: JsonObject):Response<BaseResponseBean<HomeHotBean>>

    /**
     * This is the only method with a typed request object. The converter serializes the
     * ReqInviteWorkerNotice fields instead of a hand-built JsonObject.
     */
    @POST("/employer/order/inviteWorkerReceiveOrderNotice")
    suspend fun inviteWorkerReceiveOrderNotice(@Body body: ReqInviteWorkerNotice): Response<BaseResponseBean<Boolean>>
}
