/*
 * Declares the Retrofit contract for the live-room feature. Each suspend method maps to one POST
 * endpoint, takes its request fields as a Gson JsonObject body or no body at all, and returns the
 * server's BaseResponseBean envelope inside a retrofit2 Response. Paths are grouped by the role
 * prefixes employer, host, worker and common, and many operations appear once per role with
 * matching bodies and result types, so a caller must pick the variant for the current user's role.
 * Because the return type is Response, an HTTP error status arrives as a value to check with
 * isSuccessful, while transport failures still throw from the suspending call. Paths with a
 * leading slash resolve against the host root and drop any path in the base URL; the three written
 * without one (both grabWheat paths and employer sendHongbao) are appended to it instead.
 */
package com.zaldero.app.live.api

import com.google.gson.JsonObject
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.live.EmployerOrderBean
import com.zaldero.app.base.bean.live.WorkerLineOrderBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.bean.pay.PayBeforeInfo
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.live.bean.LiveAdminBean
import com.zaldero.app.live.bean.LiveGroupChatInfoBean
import com.zaldero.app.live.bean.LiveJoinGroupBean
import com.zaldero.app.live.bean.LiveOrderBean
import com.zaldero.app.live.bean.LiveRedPackageId
import com.zaldero.app.live.bean.LiveRobInfoBean
import com.zaldero.app.live.bean.LiveRoomSetBean
import com.zaldero.app.live.bean.LiveShortOrderBean
import com.zaldero.app.live.bean.LiveWorker
import com.zaldero.app.live.bean.QueueOrderBean
import com.zaldero.app.live.bean.RecommedLiveRoomBean
import com.zaldero.app.live.bean.RoomBean
import com.zaldero.app.live.bean.SeeOtherOfferBean
import com.zaldero.app.live.bean.UserinfoSeatBean
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 *  直播模块的接口
 */
interface LiveService {

    /**
     * 选Ta上麦
     */
    @POST("/employer/live/liveChooseWorker")
    suspend fun chooseWorkerOnWheat(@Body body: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * 主动发出抢麦邀请
     */
    @POST("employer/live/grabWheat")
    suspend fun employerGrabWheat(@Body json: JsonObject): Response<BaseResponseBean<Boolean>>

    /**
     * 邀请麦位
     */
    @POST("/employer/live/inviteUpWheat")
    suspend fun employerInviteUpWheat(@Body body: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * 撮Ta
     */
    @POST("/employer/live/employerLiveRouseTaskOnTheWheat")
    suspend fun employerLiveRouseTaskOnTheWheat(
        @Body json: JsonObject,
    ): Response<BaseResponseBean<Any>>

    /**
     * 雇主取消订单
     */
    @POST("/employer/order/cancel")
    suspend fun employerOrderCancel(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 提醒雇主报价
     */
    @POST("/employer/live/remindQuotation")
    suspend fun employerRemindQuotation(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 雇主确认参加
     */
    @POST("/employer/live/employerActiveUpWheat")
    suspend fun employerActiveUpWheat(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 雇主取消参加
     */
    @POST("/employer/live/employerCancelUpWheat")
    suspend fun employerCancelUpWheat(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 直播间收听
     */
    @POST("/employer/live/collectLiveRoom")
    suspend fun employerCollectLiveRoom(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 主播接订单
     */
    @POST("/employer/order/chooseWorker")
    suspend fun chooseWorker(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 强邀上麦结束订单
     */
    @POST("/employer/order/finishRecruit")
    suspend fun employerFinishOrder(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 取消排麦
     */
    @POST("/employer/live/cancelEmployerLiveQueue")
    suspend fun employerCancelLiveQueue(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 雇主用户直播接口
     * 老板下麦
     */
    @POST("/employer/live/employerDownWheat")
    suspend fun employerDownWheat(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 雇主选择聊天
     */
    @POST("/employer/live/privacyChatOperate")
    suspend fun employerPrivacyChat(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 雇主拒绝接单
     */
    @POST("/employer/live/refuseWorker")
    suspend fun employerRefuseWorker(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 雇主上麦福发
     */
    @POST("/employer/live/employerUpWheat")
    suspend fun employerUpWheat(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 雇主麦位操作
     */
    @POST("/employer/live/wheatSpeakOperate")
    suspend fun employerWheatSpeakOperate(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 雇主开启闲聊
     */
    @POST("/employer/live/employerUpWheatChat")
    suspend fun gossipEmployerUpWheat(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * 雇主结束闲聊
     */
    @POST("/employer/live/employerDownWheatChat")
    suspend fun gossipEmployerDownWheat(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     *
     * 主播麦位操作
     */
    @POST("/host/live/wheatSpeakOperate")
    suspend fun wheatSpeakOperate(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     *
     * 领取麦位闲聊
     */
    @POST("/host/live/repairWheat")
    suspend fun repairWheat(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * 主播选他上麦
     */
    @POST("/host/live/liveChooseWorker")
    suspend fun hostChooseWorkerOnWheat(@Body body: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * 筛选他列表
     */
    @POST("/common/live/listConcludeOrderWorker")
    suspend fun getOrderFormWorkers(@Body json: JsonObject) : Response<BaseResponseBean<MutableList<LiveWorker>>>

    /**
     * Worker-side counterpart to the employer and host inviteUpWheat calls; the worker's reply
     * goes in the JSON body, and the data type is Any, so no specific result is parsed.
     */
    @POST("/worker/live/handleInviteUpWheat")
    suspend fun workerHandleInviteUpWheat(@Body json: JsonObject) : Response<BaseResponseBean<Any>>


    /**
     * 关闭视频
     */
    @POST("/host/host/liveRoomVideo/disable")
    suspend fun hostDisableVideo(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * 开启视频
     */
    @POST("/host/host/liveRoomVideo/enable")
    suspend fun hostEnableVideo(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * 邀请雇主上麦
     */
    @POST("/host/live/invitationEmployerUpWheat")
    suspend fun invitationEmployer(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * 主播上下线
     */
    @POST("/host/host/onlineOfflineRoom")
    suspend fun hostShowStatus(@Body json: JsonObject) : Response<BaseResponseBean<Any>>


    /**
     * 管理员是否可以抢麦
     */
    @POST("/host/host/liveRoomGrabWheat/enable")
    suspend fun hostEnableGrabWheat(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * 管理员是否可以抢麦
     */
    @POST("/host/host/liveRoomGrabWheat/disable")
    suspend fun hostDisableGrabWheat(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * 添加移除管理员
     */
    @POST("/host/host/addRemoveRoomAdmin")
    suspend fun addRemoveRoomAdmin(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * Uses the /host/host/ prefix, unlike most host actions under /host/live/ such as kickAll;
     * both segments are part of the literal path and must be kept as written.
     */
    @POST("/host/host/kick")
    suspend fun hostKick(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * 全员禁言 禁言置顶全部撤回
     */
    @POST("/host/live/allSpeakOperate")
    suspend fun allSpeakOperate(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * 开启闲聊
     */
    @POST("/host/live/startLiveChat")
    suspend fun gossipStart(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * 切换流程
     */
    @POST("/host/live/switchProcess")
    suspend fun switchProcess(@Body json: JsonObject) : Response<BaseResponseBean<Any>>


    /**
     * 邀请用户闲聊
     */
    @POST("/host/live/inviteUserChat")
    suspend fun gossipInviteUser(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * 主播上麦
     */
    @POST("/host/host/hostUpWheat")
    suspend fun hostUpWheat(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * 切换麦位
     */
    @POST("/host/live/switchWheat")
    suspend fun switchWheat(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * 撮合管
     */
    @POST("/host/live/substituteRecruit")
    suspend fun substituteRecruit(@Body json: JsonObject) : Response<BaseResponseBean<Boolean>>


    /**
     * 闲聊小队置顶禁言
     */
    @POST("/host/live/hostSpeakOperate")
    suspend fun hostSpeakOperate(@Body json: JsonObject) : Response<BaseResponseBean<Any>>



    /**
     * 换一批
     */
    @POST("/host/live/switchNextGroup")
    suspend fun switchNextGroup(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * 下一位
     */
    @POST("/host/live/switchNextOrder")
    suspend fun switchNextOrder(@Body json: JsonObject) : Response<BaseResponseBean<Any>>


    /**
     * 发红包
     */
    @POST("employer/live/sendHongbao")
    suspend fun employerSendRedPackage(@Body json: JsonObject) : Response<BaseResponseBean<LiveRedPackageId>>


    /**
     * 获取用户信息
     */
    @POST("/common/live/liveUserInfo")
    suspend fun getLiveUserInfo(@Body json: JsonObject) : Response<BaseResponseBean<UserinfoSeatBean>>

    /**
     * 获取推荐直播间
     */
    @POST("/common/live/listRecommendLive")
    suspend fun getRecommendLiveRoom(@Body body: JsonObject) : Response<BaseResponseBean<List<RecommedLiveRoomBean>>>

    /**
     * 雇主获取可报价Offer
     */
    @POST("/employer/basics/getPayBeforeInfo")
    suspend fun employerGetPayBeforeInfo(): Response<BaseResponseBean<PayBeforeInfo>>

    /**
     * 工人获取可报价Offer
     */
    @POST("/worker/basics/getPayBeforeInfo")
    suspend fun getPayBeforeInfo(): Response<BaseResponseBean<PayBeforeInfo>>

    /**
     * 报价信息
     */
    @POST("/worker/live/liveOffer")
    suspend fun workerOffer(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 提交请看TA报价支付信息
     */
    @POST("/worker/pay/submitOtherOfferPayInfo")
    suspend fun submitOtherOfferPayInfo(@Body json: JsonObject): Response<BaseResponseBean<PayInfoBean>>

    /**
     * 工人公开报价
     */
    @POST("/worker/pay/xegPay")
    suspend fun xegPay(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 工人私密报价
     */
    @POST("/worker/pay/offerOneself")
    suspend fun offerOneself(@Body json: JsonObject): Response<BaseResponseBean<PayInfoBean>>


    /**
     * Takes no body, so Retrofit sends the POST with an empty request body; results share
     * RecommedLiveRoomBean with getRecommendLiveRoom.
     */
    @POST("/employer/live/listEmployerMineQueueLive")
    suspend fun getListEmployerMineQueueLive(): Response<BaseResponseBean<List<RecommedLiveRoomBean>>>
    /**
     * Worker twin of the call above with the same bodiless request and the same list element type,
     * so all three room lists can be handled alike.
     */
    @POST("/worker/live/listWorkerMineQueueLive")
    suspend fun getListWorkerMineQueueLive(): Response<BaseResponseBean<List<RecommedLiveRoomBean>>>

    /**
     * Worker-only path; whatever the request needs is carried in the JSON body.
     */
    @POST("/worker/live/raiseSpeak")
    suspend fun raiseSpeak(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Host-path twin of chooseWorker, which posts under /employer/order/; it is separate from both
     * the V2 variants and hostChooseWorkerOnWheat.
     */
    @POST("/host/live/chooseWorker")
    suspend fun hostChooseWorker(@Body body: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * Sits under /common/, so the same call serves every role.
     */
    @POST("/common/live/updateOnlineStatus")
    suspend fun updateOnlineStatus(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Unlike most actions here, the envelope's data is typed Boolean rather than Any.
     */
    @POST("/common/live/updateWheatVideoStatus")
    suspend fun updateWheatVideoStatus(@Body json: JsonObject): Response<BaseResponseBean<Boolean>>

    /**
     * Returns a mutable list of RoomBean; any paging or filter fields travel in the body.
     */
    @POST("/common/live/listPublishRoom")
    suspend fun getLiveRoom(@Body json: JsonObject) : Response<BaseResponseBean<MutableList<RoomBean>>>

    /**
     * Read side of the room settings; roomSettings under /host/live/ is the write side.
     */
    @POST("/common/live/liveSettingInfo")
    suspend fun getLiveSettingInfo(@Body json: JsonObject) : Response<BaseResponseBean<LiveRoomSetBean>>

    /**
     * Common queue listing; each entry is parsed as QueueOrderBean.
     */
    @POST("/common/live/listLiveQueueOrder")
    suspend fun getLiveQueueOrder(@Body json: JsonObject) : Response<BaseResponseBean<MutableList<QueueOrderBean>>>


    /**
     * Parses into LiveOrderBean, the same type getCurrentOrder returns, so both results can be
     * handled alike.
     */
    @POST("/common/live/getOrderAndWorkerAndChoose")
    suspend fun getOrderAndWorkerAndChoose(@Body json: JsonObject) : Response<BaseResponseBean<LiveOrderBean>>

    /**
     * Bodiless request for the worker's own queue, using WorkerLineOrderBean from the shared base
     * bean package.
     */
    @POST("/worker/live/listMineQueue")
    suspend fun getMyLineUp(): Response<BaseResponseBean<MutableList<WorkerLineOrderBean>>>

    /**
     * Employer counterpart of getMyLineUp, also bodiless, parsed as EmployerOrderBean.
     */
    @POST("/employer/live/listLiveOrders")
    suspend fun getMyOrders(): Response<BaseResponseBean<MutableList<EmployerOrderBean>>>

    /**
     * Posts under /worker/home/ rather than /worker/live/, yet yields the same LiveShortOrderBean
     * as getListSubstituteRecruitOrder.
     */
    @POST("/worker/home/listShortOrder")
    suspend fun getLiveShortOrder(@Body json: JsonObject): Response<BaseResponseBean<List<LiveShortOrderBean>>>

    /**
     * Worker-side cancel; employerOrderCancel posts to a different path under /employer/order/.
     */
    @POST("/worker/live/cancel")
    suspend fun cancelOrder(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Worker twin of employerCancelLiveQueue; both return an untyped envelope.
     */
    @POST("/worker/live/cancelQueue")
    suspend fun cancelQueue(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Yields LiveRobInfoBean, the same type the redeemHongbao calls return, so detail and redeem
     * results can be handled as one type.
     */
    @POST("/common/live/getHongbaoDetail")
    suspend fun getHongBaoDetail(@Body json: JsonObject): Response<BaseResponseBean<LiveRobInfoBean>>

    /**
     * The /hutu/ prefix falls outside the live paths; the envelope's data is a plain String.
     */
    @POST("/hutu/hutu/getExplain")
    suspend fun getExplain(@Body json: JsonObject): Response<BaseResponseBean<String>>

    /**
     * Writes settings that getLiveSettingInfo reads back as LiveRoomSetBean.
     */
    @POST("/host/live/roomSettings")
    suspend fun roomSettings(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Data comes back as a raw String, so any structure in it must be parsed by the caller.
     */
    @POST("/common/live/getLiveInfo")
    suspend fun getLiveInfo(@Body json: JsonObject): Response<BaseResponseBean<String>>

    /**
     * One of several host actions under the /host/host/ prefix rather than /host/live/.
     */
    @POST("/host/host/uniformQuotation")
    suspend fun uniformQuotation(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Host action under /host/host/; the request fields go in the JSON body.
     */
    @POST("/host/host/timeoutReminder")
    suspend fun timeoutReminder(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Distinct from employerRemindQuotation, which posts to /employer/live/remindQuotation; the
     * two paths are not interchangeable.
     */
    @POST("/host/host/remindQuotation")
    suspend fun remindQuotation(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Employer transfer; the envelope's data is a String, matching hostTransferOrder.
     */
    @POST("/employer/live/liveTransferOrder")
    suspend fun employerTransferOrder(@Body json: JsonObject): Response<BaseResponseBean<String>>

    /**
     * Host twin of employerInviteUpWheat; workerHandleInviteUpWheat posts the worker's reply.
     */
    @POST("/host/live/inviteUpWheat")
    suspend fun hostInviteUpWheat(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Host counterpart of employerTransferOrder with the same String data type.
     */
    @POST("/host/live/liveTransferOrder")
    suspend fun hostTransferOrder(@Body json: JsonObject): Response<BaseResponseBean<String>>

    /**
     * Muting a single target under /host/host/, separate from the room-wide allSpeakOperate.
     */
    @POST("/host/host/mute")
    suspend fun hostMute(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Host-only action under /host/live/.
     */
    @POST("/host/live/clearChat")
    suspend fun clearChat(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Shares LiveShortOrderBean with getLiveShortOrder; substituteRecruit posts the related action
     * and returns Boolean.
     */
    @POST("/host/live/listSubstituteRecruitOrder")
    suspend fun getListSubstituteRecruitOrder(@Body json: JsonObject): Response<BaseResponseBean<List<LiveShortOrderBean>>>

    /**
     * Although the path says list, the envelope holds a single LiveGroupChatInfoBean rather than a
     * list.
     */
    @POST("/common/chatCommunityGroup/listHostCreateCommunityGroups")
    suspend fun getHostChatGroup(@Body body: JsonObject) : Response<BaseResponseBean<LiveGroupChatInfoBean>>

    /**
     * Paired with breakOffSpeakInOrder below; both take a JSON body and return an untyped
     * envelope.
     */
    @POST("/host/live/speakInOrder")
    suspend fun speakInOrder(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Counterpart of speakInOrder.
     */
    @POST("/host/live/breakOffSpeakInOrder")
    suspend fun breakOffSpeakInOrder(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Paired with replaceHostFeedback below; both post under /host/host/.
     */
    @POST("/host/host/replaceHost")
    suspend fun replaceHost(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Counterpart of replaceHost, sending its response fields in the body.
     */
    @POST("/host/host/replaceHostFeedback")
    suspend fun replaceHostFeedback(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Host action under /host/host/ with an untyped result.
     */
    @POST("/host/host/saveWorldVoices")
    suspend fun saveWorldVoices(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    // 为自己报价信息
    @POST("/worker/pay/getOfferOneselfPayInfo")
    suspend fun getOfferOneselfPayInfo(@Body json: JsonObject): Response<BaseResponseBean<SeeOtherOfferBean>>

    // 获取请看TA报价信息
    @POST("/worker/pay/getOtherOfferPayInfo")
    suspend fun getOtherOfferPayInfo(@Body json: JsonObject): Response<BaseResponseBean<SeeOtherOfferBean>>

    // 获取雇主请看TA报价信息
    @POST("/employer/pay/getOtherOfferPayInfo")
    suspend fun employerGetOtherOfferPayInfo(@Body json: JsonObject): Response<BaseResponseBean<SeeOtherOfferBean>>

    /**
     * Employer twin of submitOtherOfferPayInfo; both yield PayInfoBean, while the
     * getOtherOfferPayInfo calls yield SeeOtherOfferBean.
     */
    @POST("/employer/pay/submitOtherOfferPayInfo")
    suspend fun employerSubmitOtherOfferPayInfo(@Body json: JsonObject): Response<BaseResponseBean<PayInfoBean>>

    /**
     * Employer twin of xegPay, returning an untyped envelope like the worker version.
     */
    @POST("/employer/pay/xegPay")
    suspend fun employerXegPay(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Red-packet payment under /common/, parsed into the same PayInfoBean as the other submit-pay
     * calls.
     */
    @POST("/common/live/hongbaoPay")
    suspend fun hongBaoPay(@Body json: JsonObject) : Response<BaseResponseBean<PayInfoBean>>

    /**
     * Same LiveOrderBean type as getOrderAndWorkerAndChoose, fetched from a separate path.
     */
    @POST("/common/live/wheatOrderInfo")
    suspend fun getCurrentOrder(@Body json: JsonObject) : Response<BaseResponseBean<LiveOrderBean>>

    /**
     * Employer redeem; the result shares LiveRobInfoBean with workerRobHongBao and
     * getHongBaoDetail.
     */
    @POST("/employer/live/redeemHongbao")
    suspend fun employerRobHongBao(@Body json: JsonObject) : Response<BaseResponseBean<LiveRobInfoBean>>

    /**
     * Worker twin of employerSendRedPackage; both yield LiveRedPackageId, but this path has a
     * leading slash and that one does not.
     */
    @POST("/worker/live/sendHongbao")
    suspend fun workerSendRedPackage(@Body json: JsonObject) : Response<BaseResponseBean<LiveRedPackageId>>

    /**
     * Worker redeem, mirroring employerRobHongBao's body and result types.
     */
    @POST("/worker/live/redeemHongbao")
    suspend fun workerRobHongBao(@Body json: JsonObject) : Response<BaseResponseBean<LiveRobInfoBean>>

    /**
     * Reuses SeeOtherOfferBean, the type of the offer pay-info calls, for red-packet pay info.
     */
    @POST("/employer/live/getHongbaoPayInfo")
    suspend fun employerGetHongBaoInfo(@Body json: JsonObject) : Response<BaseResponseBean<SeeOtherOfferBean>>

    /**
     * Worker twin of employerGetHongBaoInfo with the same SeeOtherOfferBean result.
     */
    @POST("/worker/live/getHongbaoPayInfo")
    suspend fun workerGetHongBaoInfo(@Body json: JsonObject) : Response<BaseResponseBean<SeeOtherOfferBean>>

    /**
     * The envelope's data is a String.
     */
    @POST("/worker/live/applyQueue")
    suspend fun applyQueue(@Body json: JsonObject) : Response<BaseResponseBean<String>>

    /**
     * Worker-only path with an untyped result.
     */
    @POST("/worker/live/queueResult")
    suspend fun workerQueueResult(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * Under /hutu/pay/, outside the live paths; the data field is a Boolean.
     */
    @POST("/hutu/pay/queryPaySuccess")
    suspend fun queryPaySuccess(@Body json: JsonObject) : Response<BaseResponseBean<Boolean>>

    /**
     * Posts under /employer/order/ and yields a String in the envelope's data.
     */
    @POST("/employer/order/simplePublish")
    suspend fun employerSimpleOrderPublish(@Body json: JsonObject) : Response<BaseResponseBean<String>>

    /**
     * Parses into LiveJoinGroupBean; shares the /common/chatCommunityGroup/ prefix with
     * getHostChatGroup.
     */
    @POST("/common/chatCommunityGroup/joinTheCommunityGroup")
    suspend fun joinGroup(@Body body: JsonObject) : Response<BaseResponseBean<LiveJoinGroupBean>>

    /**
     * Paired with workerDownWheat below; both return an untyped envelope.
     */
    @POST("/worker/live/workerUpWheat")
    suspend fun workerUpWheat(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * Counterpart of workerUpWheat.
     */
    @POST("/worker/live/workerDownWheat")
    suspend fun workerDownWheat(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    // WS收藏
    @POST("/worker/live/collectLiveRoom")
    suspend fun workerCollectLiveRoom(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * Worker twin of employerLiveRouseTaskOnTheWheat.
     */
    @POST("/worker/live/workerLiveRouseTaskOnTheWheat")
    suspend fun workerLiveRouseTaskOnTheWheat(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    // 主动发出抢麦请求
    @POST("worker/live/grabWheat")
    suspend fun workerGrabWheat(@Body json: JsonObject) : Response<BaseResponseBean<Boolean>>

    // 派单
    @POST("/employer/order/chooseWorkerV2")
    suspend fun chooseWorkerV2(@Body body: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * Host twin of chooseWorkerV2; the V2 paths are separate from chooseWorker and
     * hostChooseWorker.
     */
    @POST("/host/live/chooseWorkerV2")
    suspend fun hostChooseWorkerV2(@Body body: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * Posts under /employer/order/ and parses into OrderInfoBean from the shared base beans.
     */
    @POST("/employer/order/detail")
    suspend fun getEmployerLivePerfectOrderDetail(@Body body: JsonObject) : Response<BaseResponseBean<OrderInfoBean>>

    /**
     * Employer-only path under /employer/live/.
     */
    @POST("/employer/live/cancelPerfectOrder")
    suspend fun employerCancelPerfectOrder(@Body json: JsonObject) : Response<BaseResponseBean<Any>>


    /**
     * Paired with hostOrderDownWheat; the two differ only in role prefix.
     */
    @POST("/employer/live/orderDownWheat")
    suspend fun employerOrderDownWheat(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * Host twin of employerOrderDownWheat.
     */
    @POST("/host/live/orderDownWheat")
    suspend fun hostOrderDownWheat(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * Host action that is separate from allSpeakOperate.
     */
    @POST("/host/live/allChatStatus")
    suspend fun allChatStatus(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * Employer variant; hostWorkerDownWheat and workerDownWheat reach the same action from the
     * other roles' paths.
     */
    @POST("/employer/live/workerDownWheat")
    suspend fun employerWorkerDownWheat(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * Host variant of the worker down-wheat action.
     */
    @POST("/host/live/workerDownWheat")
    suspend fun hostWorkerDownWheat(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * Host variant; employerDownWheat is the employer's own path for this action.
     */
    @POST("/host/live/employerDownWheat")
    suspend fun hostEmployerDownWheat(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * Worker twin of gossipEmployerUpWheat.
     */
    @POST("/worker/live/workerUpWheatChat")
    suspend fun gossipWorkerUpWheat(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * Worker twin of gossipEmployerDownWheat.
     */
    @POST("/worker/live/workerDownWheatChat")
    suspend fun gossipWorkerDownWheat(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * Distinct from employerWheatSpeakOperate, which posts to /employer/live/wheatSpeakOperate.
     */
    @POST("/employer/live/employerSpeakOperate")
    suspend fun employerSpeakOperate(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * Host twin of employerPrivacyChat.
     */
    @POST("/host/live/privacyChatOperate")
    suspend fun hostPrivacyChat(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * Host twin of employerRefuseWorker.
     */
    @POST("/host/live/refuseWorker")
    suspend fun hostRefuseWorker(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * Room-wide form of hostKick, posted under /host/live/ rather than /host/host/.
     */
    @POST("/host/live/kickAll")
    suspend fun kickAll(@Body json: JsonObject) : Response<BaseResponseBean<Any>>

    /**
     * Read side of the admin list; addRemoveRoomAdmin changes it.
     */
    @POST("/host/live/listRoomAdmins")
    suspend fun getListRoomAdmins(@Body json: JsonObject) : Response<BaseResponseBean<MutableList<LiveAdminBean>>>

    /**
     * Yields LiveWorker, the same element type as getOrderFormWorkers and the confirm and queue
     * lists.
     */
    @POST("/employer/live/listEmployerMineQueueWorker")
    suspend fun getListEmployerMineQueueWorker(@Body body: JsonObject) : Response<BaseResponseBean<MutableList<LiveWorker>>>

    /**
     * First of six role-prefixed confirm and queue worker lists; all share the LiveWorker element
     * type.
     */
    @POST("/employer/live/listLiveConfirmWorker")
    suspend fun employerGetLiveConfirmWorker(@Body json: JsonObject) : Response<BaseResponseBean<MutableList<LiveWorker>>>

    /**
     * Employer queue list, paired with the employer confirm list above.
     */
    @POST("/employer/live/listLiveQueueWorker")
    suspend fun employerGetLiveQueueWorker(@Body json: JsonObject) : Response<BaseResponseBean<MutableList<LiveWorker>>>

    /**
     * Host confirm list, the same shape as the employer version.
     */
    @POST("/host/live/listLiveConfirmWorker")
    suspend fun hostGetLiveConfirmWorker(@Body json: JsonObject) : Response<BaseResponseBean<MutableList<LiveWorker>>>

    /**
     * Host queue list.
     */
    @POST("/host/live/listLiveQueueWorker")
    suspend fun hostGetLiveQueueWorker(@Body json: JsonObject) : Response<BaseResponseBean<MutableList<LiveWorker>>>

    /**
     * Worker confirm list.
     */
    @POST("/worker/live/listLiveConfirmWorker")
    suspend fun workerGetLiveConfirmWorker(@Body json: JsonObject) : Response<BaseResponseBean<MutableList<LiveWorker>>>

    /**
     * Worker queue list, the last of the six role-specific LiveWorker lists.
     */
    @POST("/worker/live/listLiveQueueWorker")
    suspend fun workerGetLiveQueueWorker(@Body json: JsonObject) : Response<BaseResponseBean<MutableList<LiveWorker>>>

}
