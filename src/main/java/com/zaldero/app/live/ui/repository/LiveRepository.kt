/*
 * Wraps the live-room HTTP endpoints as suspend functions on a single repository object. Each
 * method returns the Retrofit Response from the matching LiveHttpManager.mLiveApiService call
 * unchanged; most first build a request body with createJson and the chained set extension, and a
 * few call the service with no body. Request-side logic is limited to a few things: choosing key
 * names, leaving out optional keys when their argument is null, mapping role strings to numeric
 * codes, wrapping single order numbers in lists, and, in getListSubstituteRecruitOrder, turning a
 * filter bean into salary, date and sort fields. Beyond createJson, the methods read only global
 * values from AppManager (user type, user, role) and ChatManager (login user), and they read them
 * at the moment of the call. Callers must check the HTTP status and the BaseResponseBean payload
 * themselves, and they also decide the order of calls, since nothing here enforces one.
 */
package com.zaldero.app.live.ui.repository

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.OrderScreenBean
import com.zaldero.app.base.bean.live.EmployerOrderBean
import com.zaldero.app.base.bean.live.WorkerLineOrderBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.bean.pay.PayBeforeInfo
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.ui.repository.BaseRepository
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
import com.zaldero.app.live.dialog.RedPackageInfo
import com.zaldero.app.live.dialog.SimpleOrder
import com.zaldero.app.live.ui.manager.LiveHttpManager
import java.math.BigDecimal
import retrofit2.Response

object LiveRepository : BaseRepository() {

    /**
     * apply runs set with json as its receiver and hands back that same object, so the liveId set
     * inside the block is part of what goes to the service.
     */
    suspend fun getRecommendLiveRoom(liveId: String): Response<BaseResponseBean<List<RecommedLiveRoomBean>>> {
        val json = createJson().apply {
            set("liveId", liveId)
        }
        return LiveHttpManager.mLiveApiService.getRecommendLiveRoom(json)
    }

    /**
     * 获取主持人群聊信息
     * userType 用户类型 1.工人 2.雇主
     */
    suspend fun getHostChatGroup(liveId: String): Response<BaseResponseBean<LiveGroupChatInfoBean>> {
        // userType is taken from AppManager.mUserType when the request is built, not earlier. A
        // worker gets 1, and every other user type falls into 2; there is no 0 fallback as in
        // getCurrentOrder.
        val json = createJson()
            .set("id", liveId)
            .set(
                "userType", if ((AppManager.mUserType == RoleEnum.WORKER.role)) {
                    1
                } else {
                    2
                }
            )
        return LiveHttpManager.mLiveApiService.getHostChatGroup(json)
    }

    /**
     * No request body is built here; the endpoint is called bare. getListWorkerMineQueueLive below
     * has the same shape and return type and differs only by endpoint.
     */
    suspend fun getListEmployerMineQueueLive(): Response<BaseResponseBean<List<RecommedLiveRoomBean>>> {
        return LiveHttpManager.mLiveApiService.getListEmployerMineQueueLive()
    }

    suspend fun getListWorkerMineQueueLive(): Response<BaseResponseBean<List<RecommedLiveRoomBean>>> {
        return LiveHttpManager.mLiveApiService.getListWorkerMineQueueLive()
    }

    /**
     * Builds the settings query from the room id and IM id passed in, plus two values read from
     * global state at call time.
     */
    suspend fun getLiveSettingInfo(liveId: String, imId: String): Response<BaseResponseBean<LiveRoomSetBean>> {
        // Same rule as getHostChatGroup: the worker role maps to 1 and anything else, including an
        // unset user type, maps to 2.
        val role = if (AppManager.mUserType == RoleEnum.WORKER.role) 1 else 2
        // When no user or no userInfo is loaded, phone is sent as an empty string rather than
        // dropped, so the phone key is present in every request.
        val json = createJson()
            .set("liveId", liveId)
            .set("imId", imId)
            .set("userType", role)
            .set("phone", AppManager.mUser?.userInfo?.phone ?: "")
        return LiveHttpManager.mLiveApiService.getLiveSettingInfo(json)

    }

    /**
     * The role comes from the caller instead of AppManager, so the code sent follows the argument
     * even if it differs from the logged-in user type.
     */
    suspend fun getOrderAndWorkerAndChoose(
        liveId: String, role: String
    ): Response<BaseResponseBean<LiveOrderBean>> {
        // Three-way mapping: the worker role gives 1, the employer role gives 2, and any other
        // string gives 0. For example, passing RoleEnum.EMPLOYER.role produces role=2, while an
        // empty string produces role=0.
        val roleType = if (role == RoleEnum.WORKER.role) 1 else if (role == RoleEnum.EMPLOYER.role) 2 else 0
        val json = createJson()
            .set("liveId", liveId)
            .set("role", roleType)
        return LiveHttpManager.mLiveApiService.getOrderAndWorkerAndChoose(json)
    }

    /**
     * Body and role mapping match getOrderAndWorkerAndChoose exactly; only the endpoint differs,
     * so any change to the mapping should be made in both.
     */
    suspend fun getCurrentOrder(
        liveId: String, role: String
    ): Response<BaseResponseBean<LiveOrderBean>> {
        val r = if (role == RoleEnum.WORKER.role) 1 else if (role == RoleEnum.EMPLOYER.role) 2 else 0
        val json = createJson()
            .set("liveId", liveId)
            .set("role", r)
        return LiveHttpManager.mLiveApiService.getCurrentOrder(json)
    }

    /**
     * The payload is typed as a plain String, so any structure inside the room info must be parsed
     * by the caller.
     */
    suspend fun getLiveInfo(liveId: String): Response<BaseResponseBean<String>> {
        val json = createJson()
            .set("liveId", liveId)
        return LiveHttpManager.mLiveApiService.getLiveInfo(json)
    }


    /**
     * 获取直播间候选的
     */
    suspend fun getLiveQueueOrder(
        liveId: String, role: String
    ): Response<BaseResponseBean<MutableList<QueueOrderBean>>> {
        // This is a two-way mapping, unlike getCurrentOrder. Anything that is not the worker role,
        // including an unknown string, is sent as 2, and the key is userType rather than role.
        val userTypeRole = if (role == RoleEnum.WORKER.role) 1 else 2
        val json = createJson()
            .set("liveId", liveId)
            .set("userType", userTypeRole)
        return LiveHttpManager.mLiveApiService.getLiveQueueOrder(json)
    }

    /**
     * 获取麦上用户信息
     */
    suspend fun getLiveUserInfo(
        imId: String, roomId: String
    ): Response<BaseResponseBean<UserinfoSeatBean>> {
        // The roomId argument goes out under liveId. Most methods here that take a roomId do the
        // same; saveWorldVoices is the one that uses liveRoomId.
        val json = createJson()
            .set("imId", imId)
            .set("liveId", roomId)
        return LiveHttpManager.mLiveApiService.getLiveUserInfo(json)
    }

    /**
     * 获取直播间组
     */
    suspend fun getLiveRoom(liveId: String): Response<BaseResponseBean<MutableList<RoomBean>>> {
        // Only the room id is sent; the groups come back as a mutable list the caller may edit
        // without another request.
        val json = createJson()
            .set("liveId", liveId)
        return LiveHttpManager.mLiveApiService.getLiveRoom(json)
    }

    /**
     * 获取工单下所有工人
     */
    suspend fun getOrderFormWorkers(orderNo: String): Response<BaseResponseBean<MutableList<LiveWorker>>> {
        // Keyed by work order number rather than room, so the same order gives the same worker
        // list whichever room the caller is in.
        val json = createJson()
            .set("orderNo", orderNo)
        return LiveHttpManager.mLiveApiService.getOrderFormWorkers(json)
    }

    /**
     * 更新在线工作状态
     */
    suspend fun updateOnlineStatus(userType: Int): Response<BaseResponseBean<Any>> {
        // The integer is sent exactly as given. Unlike getHostChatGroup, no RoleEnum mapping is
        // done here, so the caller supplies the code.
        val json = createJson()
            .set("userType", userType)
        return LiveHttpManager.mLiveApiService.updateOnlineStatus(json)
    }

    /**
     * 获取我的排队中的工单
     */
    suspend fun getMyLineUp(): Response<BaseResponseBean<MutableList<WorkerLineOrderBean>>> {
        // No body, like getListWorkerMineQueueLive; the list is typed per worker order rather than
        // per room.
        return LiveHttpManager.mLiveApiService.getMyLineUp()
    }

    /**
     * 工人抢单
     */
    suspend fun applyQueue(orderNo: String): Response<BaseResponseBean<String>> {
        // The String payload is returned untouched; nothing in this object records that the worker
        // applied, so callers refresh their own state.
        val json = createJson()
            .set("orderNo", orderNo)
        return LiveHttpManager.mLiveApiService.applyQueue(json)
    }

    /**
     * 取消工单
     */
    suspend fun cancelOrder(orderNo: String): Response<BaseResponseBean<Any>> {
        // The body is identical to cancelQueue below, with only orderNo. Picking the wrong method
        // sends the same order number to a different endpoint, and the compiler cannot tell them
        // apart.
        val json = createJson()
            .set("orderNo", orderNo)
        return LiveHttpManager.mLiveApiService.cancelOrder(json)
    }

    /**
     * 取消排队
     */
    suspend fun cancelQueue(orderNo: String): Response<BaseResponseBean<Any>> {
        // Same single-key body as cancelOrder; see the note there.
        val json = createJson()
            .set("orderNo", orderNo)
        return LiveHttpManager.mLiveApiService.cancelQueue(json)
    }

    /**
     * 工人出价上麦
     * @param roomId 房间id
     * @param offerMoney 出价金额
     * @param seat 麦序
     * @param type 类型 0没有快捷方式，上麦后，自动开麦 1有出价快捷入口,上麦后自动出价
     */
    suspend fun workerOffer(
        roomId: String, offerMoney: BigDecimal, seat: Int, type: Int
    ): Response<BaseResponseBean<Any>> {
        // offerMoney is set as a BigDecimal and seat and type as Ints, so their JSON form depends
        // on how set handles each type. offerOneself below passes its money values as Strings
        // instead.
        val json = createJson()
            .set("liveId", roomId)
            .set("offerMoney", offerMoney)
            .set("seat", seat)
            .set("type", type)
        return LiveHttpManager.mLiveApiService.workerOffer(json)
    }

    /**
     * 工人举手
     * @param roomId 房间id
     * @param seat 麦序
     */
    suspend fun raiseSpeak(roomId: String, seat: Int): Response<BaseResponseBean<Any>> {
        // Same liveId-plus-seat body as workerDownWheat and switchWheat; only the endpoint decides
        // what happens to that seat.
        val json = createJson()
            .set("liveId", roomId)
            .set("seat", seat)
        return LiveHttpManager.mLiveApiService.raiseSpeak(json)
    }

    /**
     *工人点击上麦
     */
    suspend fun workerUpWheat(
        roomId: String
    ): Response<BaseResponseBean<Any>> {
        // Only the room id is sent; unlike workerOffer and raiseSpeak, the caller picks no seat
        // here.
        val json = createJson()
            .set("liveId", roomId)
        return LiveHttpManager.mLiveApiService.workerUpWheat(json)
    }

    /**
     * 工人点击确定上面
     */
    suspend fun workerQueueResult(payOrderNo: String): Response<BaseResponseBean<Any>> {
        // Keyed by a payment order number, not the work order number most calls in this object
        // use, so the caller must keep both apart.
        val json = createJson()
            .set("payOrderNo", payOrderNo)
        return LiveHttpManager.mLiveApiService.workerQueueResult(json)
    }

    /**
     * 工人获取另一雇主的工单
     */
    suspend fun getOfferOneselfPayInfo(orderNo: String): Response<BaseResponseBean<SeeOtherOfferBean>> {
        // Returns the same SeeOtherOfferBean type as getOtherOfferPayInfo and the red packet info
        // calls, so one view model can render either.
        val json = createJson()
            .set("orderNo", orderNo)
        return LiveHttpManager.mLiveApiService.getOfferOneselfPayInfo(json)
    }

    /**
     * 工人点击替换
     */
    suspend fun offerOneself(
        liveId: String,
        offerMoney: String,
        orderNo: String,
        payMoney: String,
        payType: Int
    ): Response<BaseResponseBean<PayInfoBean>> {
        // Both money amounts are Strings passed through as the caller formatted them; nothing here
        // parses, validates or rounds them before sending.
        val json = createJson()
            .set("liveId", liveId)
            .set("offerMoney", offerMoney)
            .set("orderNo", orderNo)
            .set("payMoney", payMoney)//支付违约金
            .set("payType", payType)
        return LiveHttpManager.mLiveApiService.offerOneself(json)
    }

    /**
     * 工人发送红包
     */
    suspend fun hongBaoPay(
        hongBaoId: String, payMoney: String, payType: Int
    ): Response<BaseResponseBean<PayInfoBean>> {
        // The red packet id goes out under the key hongbaoId, written with a lower-case b, while
        // the info and rob calls below send their id under id.
        val json = createJson()
            .set("hongbaoId", hongBaoId)
            .set("payMoney", payMoney)
            .set("payType", payType)
        return LiveHttpManager.mLiveApiService.hongBaoPay(json)
    }

    /**
     *查看另一个人的出价支付信息
     */
    suspend fun getOtherOfferPayInfo(orderNo: String): Response<BaseResponseBean<SeeOtherOfferBean>> {
        // Worker-side version of employerGetOtherOfferPayInfo; the bodies are identical and only
        // the endpoint differs.
        val json = createJson()
            .set("orderNo", orderNo)
        return LiveHttpManager.mLiveApiService.getOtherOfferPayInfo(json)
    }

    /**
     * 工人提交另一个人出价的支付信息
     */
    suspend fun submitOtherOfferPayInfo(orderNo: String, payType: Int): Response<BaseResponseBean<PayInfoBean>> {
        // Pairs with getOtherOfferPayInfo: it sends the same orderNo plus the chosen payType and
        // gets back a PayInfoBean for the payment step.
        val json = createJson()
            .set("orderNo", orderNo)
            .set("payType", payType)
        return LiveHttpManager.mLiveApiService.submitOtherOfferPayInfo(json)

    }

    /**
     * 工人获取红包信息
     */
    suspend fun workerGetHongBaoInfo(hongBaoId: String): Response<BaseResponseBean<SeeOtherOfferBean>> {
        // The worker and employer info calls build the same body, with the red packet id under id;
        // only the endpoint reflects the role.
        val json = createJson()
            .set("id", hongBaoId)
        return LiveHttpManager.mLiveApiService.workerGetHongBaoInfo(json)
    }

    /**
     * 雇主获取详情
     */
    suspend fun employerGetHongBaoInfo(hongBaoId: String): Response<BaseResponseBean<SeeOtherOfferBean>> {
        // Identical body to workerGetHongBaoInfo, sent to the employer endpoint.
        val json = createJson()
            .set("id", hongBaoId)
        return LiveHttpManager.mLiveApiService.employerGetHongBaoInfo(json)
    }

    /**
     * 工人抢红包
     */
    suspend fun workerRobHongBao(hongBaoId: String): Response<BaseResponseBean<LiveRobInfoBean>> {
        // Rob calls send the same id key as the info calls but return a LiveRobInfoBean rather
        // than a SeeOtherOfferBean.
        val json = createJson()
            .set("id", hongBaoId)
        return LiveHttpManager.mLiveApiService.workerRobHongBao(json)
    }

    /**
     * 雇主抢红包
     */
    suspend fun employerRobHongBao(hongBaoId: String): Response<BaseResponseBean<LiveRobInfoBean>> {
        // Identical body to workerRobHongBao; the caller chooses between the two by role.
        val json = createJson()
            .set("id", hongBaoId)
        return LiveHttpManager.mLiveApiService.employerRobHongBao(json)
    }

    /**
     * 获取红包详情
     */
    suspend fun getHongBaoDetail(hongBaoId: String):  Response<BaseResponseBean<LiveRobInfoBean>>{
        // This detail call takes no role; it uses the same id key and returns the same
        // LiveRobInfoBean as the rob calls.
        val json = createJson()
            .set("id", hongBaoId)
        return LiveHttpManager.mLiveApiService.getHongBaoDetail(json)
    }

    /**
     * 字典项(配置项)值查询
     * @param type QUOTATION_INSTRUCTION(1, "出价"), MINI_ORDER_INSTRUCTION(5, "极速下单"),
     *    COMPREHENSIVE_ORDER_INSTRUCTION(6, "完善订单").
     */
    suspend fun getExplain(type: Int): Response<BaseResponseBean<String>> {
        // The type code is passed through as given. The values documented above are the ones
        // described; nothing here rejects any other integer.
        val json = createJson()
            .set("type", type)
        return LiveHttpManager.mLiveApiService.getExplain(json)

    }

    /**
     * 获取支付前置接口
     */
    suspend fun getPayBeforeInfo(): Response<BaseResponseBean<PayBeforeInfo>> {
        // No body; employerGetPayBeforeInfo below is its employer counterpart with the same return
        // type.
        return LiveHttpManager.mLiveApiService.getPayBeforeInfo()
    }

    /**
     * 工人获取排队中的工人列表
     */
    suspend fun workerGetLiveQueueWorker(roomId: String): Response<BaseResponseBean<MutableList<LiveWorker>>> {
        // Sends only liveId; workerGetLiveConfirmWorker has an identical body, and the endpoint
        // alone selects the queued list or the candidate list.
        val json = createJson()
            .set("liveId", roomId)
        return LiveHttpManager.mLiveApiService.workerGetLiveQueueWorker(json)
    }

    /**
     * 工人获取候选中工人列表
     */
    suspend fun workerGetLiveConfirmWorker(roomId: String): Response<BaseResponseBean<MutableList<LiveWorker>>> {
        // Same body as workerGetLiveQueueWorker, sent to the candidate endpoint.
        val json = createJson()
            .set("liveId", roomId)
        return LiveHttpManager.mLiveApiService.workerGetLiveConfirmWorker(json)
    }

    /**
     * 工人点击下麦
     */
    suspend fun workerDownWheat(
        roomId: String, seat: Int
    ): Response<BaseResponseBean<Any>> {
        // The seat index tells the service which position the worker leaves, so it must match the
        // seat the worker actually holds.
        val json = createJson()
            .set("liveId", roomId)
            .set("seat", seat)
        return LiveHttpManager.mLiveApiService.workerDownWheat(json)
    }

    //工人收藏直播间
    suspend fun workerCollectLiveRoom(
        liveId: String, status: Int
    ): Response<BaseResponseBean<Any>> {
        // status is forwarded unchanged; employerCollectLiveRoom builds the same body for the
        // employer endpoint.
        val json = createJson()
            .set("liveId", liveId)
            .set("status", status)
        return LiveHttpManager.mLiveApiService.workerCollectLiveRoom(json)
    }

    /**
     * 工人处理上麦邀请
     */
    suspend fun workerHandleInviteUpWheat(
        liveId: String, type: Int
    ): Response<BaseResponseBean<Any>> {
        // Accept and reject share this one endpoint and differ only in the type value.
        val json = createJson()
            .set("liveId", liveId)
            .set("type", type)//操作 1接受 2拒绝
        return LiveHttpManager.mLiveApiService.workerHandleInviteUpWheat(json)
    }

    //工人刺激上麦
    suspend fun workerLiveRouseTaskOnTheWheat(
        liveId: String
    ): Response<BaseResponseBean<Any>> {
        // taskNo is a fixed constant for this worker call, and employerLiveRouseTaskOnTheWheat
        // sends a different fixed constant. When AppManager.mRole is null, userId is sent as an
        // empty string instead of being left out.
        val json = createJson()
            .set("liveId", liveId)
            .set("taskNo", 200001)
            .set("userId", AppManager.mRole?.userId ?: "")
        return LiveHttpManager.mLiveApiService.workerLiveRouseTaskOnTheWheat(json)
    }

    //工人抢麦
    suspend fun workerGrabWheat(
        liveId: String,
        type: Int//麦呢序
    ): Response<BaseResponseBean<Boolean>> {
        // The reply is a Boolean; employerGrabWheat sends the same liveId and type body to its own
        // endpoint.
        val json = createJson()
            .set("liveId", liveId)
            .set("type", type)
        return LiveHttpManager.mLiveApiService.workerGrabWheat(json)
    }

    /**
     * 工人发红包
     * @param redPackageInfo 红包信息；type 为红包类型（101.逢11必抢 102.抢上麦红包 103.红包对话框 104.排队中红包 105.出价对话框中红包 计算式子）（线上编码+101 = 线下编码），imId 为专属红包ID
     */
    suspend fun workerSendRedPackage(
        redPackageInfo: RedPackageInfo
    ): Response<BaseResponseBean<LiveRedPackageId>> {
        // RedPackageInfo fields are renamed on the way out: money becomes amount, num becomes
        // number and msg becomes title, while liveId and type keep their names.
        val json = createJson()
            .set("amount", redPackageInfo.money)
            .set("liveId", redPackageInfo.liveId)
            .set("number", redPackageInfo.num)
            .set("title", redPackageInfo.msg)
            .set("type", redPackageInfo.type)
        // userImId is set on the same json object that is sent below, and only when imId is
        // non-null. For example, an info with imId null produces a body with no userImId key at
        // all.
        redPackageInfo.imId?.let {
            json.set("userImId", it)
        }
        return LiveHttpManager.mLiveApiService.workerSendRedPackage(json)
    }

    /**
     * 雇主发红包
     * @param redPackageInfo 红包信息；type 为红包类型（101.逢11必抢 102.抢上麦红包 103.红包对话框 104.排队中红包 105.出价对话框中红包 计算式子）（线上编码+101 = 线下编码），imId 为专属红包ID
     */
    suspend fun employerSendRedPackage(
        redPackageInfo: RedPackageInfo
    ): Response<BaseResponseBean<LiveRedPackageId>> {
        // Builds the body exactly like workerSendRedPackage, optional userImId included; only the
        // endpoint differs, so field changes belong in both.
        val json = createJson()
            .set("amount", redPackageInfo.money)
            .set("liveId", redPackageInfo.liveId)
            .set("number", redPackageInfo.num)
            .set("title", redPackageInfo.msg)
            .set("type", redPackageInfo.type)
        redPackageInfo.imId?.let {
            json.set("userImId", it)
        }
        return LiveHttpManager.mLiveApiService.employerSendRedPackage(json)
    }

    /**
     * 雇主抢麦
     */
    suspend fun employerGrabWheat(
        liveId: String,
        type: Int
    ): Response<BaseResponseBean<Boolean>> {
        // Same body as workerGrabWheat; the inline note gives type the same meaning there.
        val json = createJson()
            .set("liveId", liveId)
            .set("type", type)//麦序
        return LiveHttpManager.mLiveApiService.employerGrabWheat(json)
    }

    /**
     * 雇主顶麦
     */
    suspend fun employerLiveRouseTaskOnTheWheat(
        liveId: String
    ): Response<BaseResponseBean<Any>> {
        // Employer counterpart of workerLiveRouseTaskOnTheWheat, using its own fixed taskNo and
        // the same empty-string fallback for a missing role.
        val json = createJson()
            .set("liveId", liveId)
            .set("taskNo", 200002)
            .set("userId", AppManager.mRole?.userId ?: "")
        return LiveHttpManager.mLiveApiService.employerLiveRouseTaskOnTheWheat(json)
    }

    /**
     *
     * 雇主点击另一个人的替换，提交另外一个人的违约金的支付信息
     */
    suspend fun employerSubmitOtherOfferPayInfo(
        orderNo: String, payType: Int
    ): Response<BaseResponseBean<PayInfoBean>> {
        // Employer counterpart of submitOtherOfferPayInfo, with the same orderNo and payType body
        // and a PayInfoBean reply.
        val json = createJson()
            .set("orderNo", orderNo)
            .set("payType", payType)
        return LiveHttpManager.mLiveApiService.employerSubmitOtherOfferPayInfo(json)
    }

    /**
     * 雇主点击替换，查看另一个人的信息
     * @param orderNo 这里的orderNo为当前抢麦操作为另一时的工单
     */
    suspend fun employerGetOtherOfferPayInfo(orderNo: String): Response<BaseResponseBean<SeeOtherOfferBean>> {
        // Same single orderNo body as getOtherOfferPayInfo, sent to the employer endpoint.
        val json = createJson()
            .set("orderNo", orderNo)
        return LiveHttpManager.mLiveApiService.employerGetOtherOfferPayInfo(json)
    }

    /**
     * 雇主快捷下单
     */
    suspend fun employerSimpleOrderPublish(
        order: SimpleOrder, roomId: String
    ): Response<BaseResponseBean<String>> {
        // SimpleOrder's workerNum goes out as number, and the room comes from a separate argument
        // rather than from the order object. The reply payload is a String.
        val json = createJson()
            .set("content", order.content)
            .set("dayType", order.dayType)
            .set("liveId", roomId)
            .set("number", order.workerNum)
        return LiveHttpManager.mLiveApiService.employerSimpleOrderPublish(json)
    }

    /**
     * 雇主请求订单
     */
    suspend fun getMyOrders(): Response<BaseResponseBean<MutableList<EmployerOrderBean>>> {
        // No body; the employer's orders come back as a mutable list.
        return LiveHttpManager.mLiveApiService.getMyOrders()
    }

    /**
     * 雇主下麦
     */
    suspend fun employerDownWheat(roomId: String, inform: Int? = null): Response<BaseResponseBean<Any>> {
        // inform defaults to null and is then left out of the body.
        val json = createJson()
            .set("liveId", roomId)
        // For example, employerDownWheat(id) sends only liveId, while employerDownWheat(id, 1)
        // also sends inform=1.
        inform?.let {
            json.set("inform", it)
        }
        return LiveHttpManager.mLiveApiService.employerDownWheat(json)
    }

    /**
     * 雇主上麦
     */
    suspend fun employerUpWheat(roomId: String, orderNo: String): Response<BaseResponseBean<Any>> {
        // Both the room and the order are required here, unlike the host and worker up-wheat calls
        // that send the room alone.
        val json = createJson()
            .set("liveId", roomId)
            .set("orderNo", orderNo)
        return LiveHttpManager.mLiveApiService.employerUpWheat(json)
    }


    /**
     * 雇主取消上麦
     */
    suspend fun employerCancelUpWheat(orderNo: String): Response<BaseResponseBean<Any>> {
        // Same orderNo-only body as employerOrderCancel; only the endpoint separates cancelling
        // the up-wheat request from cancelling the order.
        val json = createJson()
            .set("orderNo", orderNo)
        return LiveHttpManager.mLiveApiService.employerCancelUpWheat(json)
    }

    /**
     * 雇主取消订单
     */
    suspend fun employerOrderCancel(orderNo: String): Response<BaseResponseBean<Any>> {
        // Same body as employerCancelUpWheat; see the note there.
        val json = createJson()
            .set("orderNo", orderNo)
        return LiveHttpManager.mLiveApiService.employerOrderCancel(json)
    }

    /**
     * 雇主请求下麦某个工人
     */
    suspend fun employerWorkerDownWheat(
        roomId: String,
        seatIndex: Int
    ): Response<BaseResponseBean<Any>> {
        // The seat index names the worker to remove. hostWorkerDownWheat and workerDownWheat send
        // the same liveId and seat pair to their own endpoints.
        val json = createJson()
            .set("liveId", roomId)
            .set("seat", seatIndex)
        return LiveHttpManager.mLiveApiService.employerWorkerDownWheat(json)
    }

    /**
     * 操作麦上人讲话操作
     * @param speakStatus 未传表示打开麦，传0表示禁麦
     */
    suspend fun employerWheatSpeakOperate(
        roomId: String, seatIndex: Int, speakStatus: Int
    ): Response<BaseResponseBean<Any>> {
        // Body matches wheatSpeakOperate; speakStatus is always present here because the parameter
        // is a non-null Int.
        val json = createJson()
            .set("liveId", roomId)
            .set("seat", seatIndex)
            .set("speakStatus", speakStatus)
        return LiveHttpManager.mLiveApiService.employerWheatSpeakOperate(json)
    }

    /**
     * 催促报价
     */
    suspend fun employerRemindQuotation(imId: String, roomId: String): Response<BaseResponseBean<Any>> {
        // Same imId and liveId body as remindQuotation, sent to the employer endpoint.
        val json = createJson()
            .set("imId", imId)
            .set("liveId", roomId)
        return LiveHttpManager.mLiveApiService.employerRemindQuotation(json)
    }

    /**
     * 雇主处理工人上麦
     */
    suspend fun employerRefuseWorker(
        roomId: String,
        orderNo: String,
        seatIndex: Int,
        userId: String?
    ): Response<BaseResponseBean<Any>> {
        // A null userId is sent as an empty string, so the key is present in every request;
        // hostRefuseWorker builds the same body.
        val json = createJson()
            .set("liveId", roomId)
            .set("orderNo", orderNo)
            .set("seat", seatIndex)
            .set("userId", userId ?: "")
        return LiveHttpManager.mLiveApiService.employerRefuseWorker(json)
    }

    /**
     * 雇主获取工人列表
     */
    suspend fun employerGetLiveQueueWorker(roomId: String): Response<BaseResponseBean<MutableList<LiveWorker>>> {
        // Employer variant of the queued-worker list; the worker and host variants send the same
        // liveId-only body.
        val json = createJson()
            .set("liveId", roomId)
        return LiveHttpManager.mLiveApiService.employerGetLiveQueueWorker(json)
    }

    /**
     * 雇主获取候选工人列表
     */
    suspend fun employerGetLiveConfirmWorker(roomId: String): Response<BaseResponseBean<MutableList<LiveWorker>>> {
        // Employer variant of the candidate list, with the same body as the queued list.
        val json = createJson()
            .set("liveId", roomId)
        return LiveHttpManager.mLiveApiService.employerGetLiveConfirmWorker(json)
    }

    /**
     * 收藏直播间
     */
    suspend fun employerCollectLiveRoom(
        liveId: String, status: Int
    ): Response<BaseResponseBean<Any>> {
        // Same liveId and status body as workerCollectLiveRoom.
        val json = createJson()
            .set("liveId", liveId)
            .set("status", status)
        return LiveHttpManager.mLiveApiService.employerCollectLiveRoom(json)
    }

    /**
     * 雇主屏蔽直播间
     */
    suspend fun employerPrivacyChat(
        liveId: String,
        status: Int
    ): Response<BaseResponseBean<Any>> {
        // hostPrivacyChat sends the same liveId and status body with the same 1 and 0 meaning.
        val json = createJson()
            .set("liveId", liveId)
            .set("status", status)//1-屏蔽直播间  0-取消屏蔽
        return LiveHttpManager.mLiveApiService.employerPrivacyChat(json)
    }

    /**
     * 雇主转让代招订单
     * @param orderSource 订单来源 1-发布转让 2-出价转让（发布直播间时必填）
     * @param recruitTime 转让倒计时（倒计时时间长度为5的倍数，订单转让是填）
     * @param liveId 直播间id（发布转让直播时必填，代表员工要把订单放在哪个直播间）
     */
    suspend fun employerTransferOrder(
        orderNo: String, orderSource: Int, recruitTime: Int?, liveId: String?
    ): Response<BaseResponseBean<String>> {
        // orderNo and orderSource are always sent; the two nullable arguments only add keys when
        // given.
        val json = createJson()
            .set("orderNo", orderNo)
            .set("orderSource", orderSource)
        // For example, ("A", 2, null, "L") sends orderNo, orderSource=2 and liveId, but no
        // recruitTime.
        recruitTime?.let {
            json.set("recruitTime", it)
        }
        // A null liveId leaves the key out entirely, rather than sending an empty value.
        liveId?.let {
            json.set("liveId", it)
        }
        return LiveHttpManager.mLiveApiService.employerTransferOrder(json)
    }

    /**
     * 直播间雇主点击完善订单后获取工单详情
     */
    suspend fun getEmployerLivePerfectOrderDetail(orderNo: String): Response<BaseResponseBean<OrderInfoBean>> {
        // Fetches the order detail by order number alone; no room id is sent.
        val json = createJson()
            .set("orderNo", orderNo)
        return LiveHttpManager.mLiveApiService.getEmployerLivePerfectOrderDetail(json)
    }

    /**
     * 雇主点击员工查看
     */
    suspend fun getListEmployerMineQueueWorker(orderNo: String): Response<BaseResponseBean<MutableList<LiveWorker>>> {
        // Keyed by the employer's order number, listing that order's queued workers.
        val json = createJson()
            .set("orderNo", orderNo)
        return LiveHttpManager.mLiveApiService.getListEmployerMineQueueWorker(json)
    }

    /**
     * 雇主完成订单
     * @param orderNo 根據訂單ID逆向完成
     */
    suspend fun employerFinishOrder(orderNo: String): Response<BaseResponseBean<Any>> {
        // A single orderNo body, like the cancel calls, sent to the finish endpoint.
        val json = createJson()
            .set("orderNo", orderNo)
        return LiveHttpManager.mLiveApiService.employerFinishOrder(json)
    }

    /**
     * 雇主上线选择Line排队中员工
     * @param workerOrderNo 工人工单orderNo
     * @param employerOrderNo 雇主工单orderNo
     */
    suspend fun chooseLineUpWorker(workerOrderNo: String, employerOrderNo: String): Response<BaseResponseBean<Any>> {
        // The employer order goes under orderNo, and the single worker order is wrapped in a
        // one-element list under workerOrderNoList. hostChooseWorkerV2 builds the same shape.
        val json = createJson()
            .set("orderNo", employerOrderNo)
            .set("workerOrderNoList", mutableListOf(workerOrderNo))
        // The parameter order is worker first, but the body names each value by its key, so
        // swapping the arguments at a call site sends the two numbers under the wrong keys.
        return LiveHttpManager.mLiveApiService.chooseWorkerV2(json)
    }

    /**
     * 雇主上线选择排队中员工
     */
    suspend fun chooseWorker(liveId: String, workerId: String): Response<BaseResponseBean<Any>> {
        // Unlike chooseLineUpWorker, this picks by room and worker id and goes to the on-wheat
        // endpoint.
        val json = createJson()
            .set("liveId", liveId)
            .set("workerId", workerId)
        return LiveHttpManager.mLiveApiService.chooseWorkerOnWheat(json)
    }

    /**
     * 雇主获取真人认证费用详情/雇主获取支付前置条件
     */
    suspend fun employerGetPayBeforeInfo(): Response<BaseResponseBean<PayBeforeInfo>> {
        // No body, matching getPayBeforeInfo's shape and return type.
        return LiveHttpManager.mLiveApiService.employerGetPayBeforeInfo()
    }

    /**
     * 雇主邀请工人上麦
     * @param imId 员工imId
     */
    suspend fun employerInviteUpWheat(liveId: String, orderNo: String, imId: String): Response<BaseResponseBean<Any>> {
        // Same liveId, orderNo and imId body as hostInviteUpWheat.
        val json = createJson()
            .set("liveId", liveId)
            .set("orderNo", orderNo)
            .set("imId", imId)
        return LiveHttpManager.mLiveApiService.employerInviteUpWheat(json)
    }

    /**
     * 雇主操作麦上所有人讲话
     * @param speakStatus 未传表示打开麦，传0表示禁麦
     */
    suspend fun employerSpeakOperate(liveId: String, speakStatus: Int): Response<BaseResponseBean<Any>> {
        // Same liveId and speakStatus body as hostSpeakOperate and allSpeakOperate, each sent to
        // its own endpoint.
        val json = createJson()
            .set("liveId", liveId)
            .set("speakStatus", speakStatus)
        return LiveHttpManager.mLiveApiService.employerSpeakOperate(json)
    }

    /**
     * 雇主开启直播间后自动上麦
     */
    suspend fun employerActiveUpWheat(liveId: String): Response<BaseResponseBean<Any>>{
        // Only the room id is sent; employerOrderDownWheat is the matching call for closing the
        // room.
        val json = createJson()
            .set("liveId", liveId)
        return LiveHttpManager.mLiveApiService.employerActiveUpWheat(json)
    }

    /**
     * 雇主关闭直播间后自动下麦、取消代招、取消极速下单
     */
    suspend fun employerOrderDownWheat(liveId: String): Response<BaseResponseBean<Any>> {
        // One request covers the combined close-down steps described above; the caller makes no
        // separate calls for each here.
        val json = createJson()
            .set("liveId", liveId)
        return LiveHttpManager.mLiveApiService.employerOrderDownWheat(json)
    }

    /**
     * 雇主取消直播间排队
     */
    suspend fun employerCancelLiveQueue(orderNo: String): Response<BaseResponseBean<Any>>{
        // The order number is sent under the key id, not orderNo as in most order calls here.
        val json = createJson()
            .set("id", orderNo)
        return LiveHttpManager.mLiveApiService.employerCancelLiveQueue(json)
    }

    /**
     * 雇主取消完善中的订单
     */
    suspend fun employerCancelPerfectOrder(orderNo: String, liveId: String): Response<BaseResponseBean<Any>>{
        // Needs both the order and the room, unlike employerOrderCancel.
        val json = createJson()
            .set("orderNo", orderNo)
            .set("liveId", liveId)
        return LiveHttpManager.mLiveApiService.employerCancelPerfectOrder(json)
    }

    /**
     * 主持人雇主下麦时，自动下麦，取消代招，取消极速下单
     */
    suspend fun hostOrderDownWheat(liveId: String): Response<BaseResponseBean<Any>> {
        // Host-side version of employerOrderDownWheat, with the same liveId-only body.
        val json = createJson()
            .set("liveId", liveId)
        return LiveHttpManager.mLiveApiService.hostOrderDownWheat(json)
    }

    /**
     * 主持人点击上麦，抢到雇主订单，选中自己，选中某个员工
     */
    suspend fun hostChooseWorker(orderNo: String): Response<BaseResponseBean<Any>> {
        // This one-argument overload posts orderNo to hostChooseWorker. The two-string overload
        // below goes to hostChooseWorkerOnWheat instead, so the number of arguments decides the
        // endpoint.
        val json = createJson()
            .set("orderNo", orderNo)
        return LiveHttpManager.mLiveApiService.hostChooseWorker(json)
    }

    /**
     * 主持人用户点击上麦，抢到雇主订单，选中自己，选中某个员工
     * @param employerOrderNo 雇主orderNo
     * @param workerOrderNo 排队中工人工单orderNo
     */
    suspend fun hostChooseWorkerV2(employerOrderNo: String, workerOrderNo: String): Response<BaseResponseBean<Any>> {
        // Same body shape as chooseLineUpWorker: the employer order under orderNo, and the worker
        // order wrapped in a one-element list.
        val json = createJson()
            .set("orderNo", employerOrderNo)
            .set("workerOrderNoList", mutableListOf(workerOrderNo))
        return LiveHttpManager.mLiveApiService.hostChooseWorkerV2(json)
    }

    /**
     * 主持人邀请上麦
     */
    suspend fun hostInviteUpWheat(liveId: String, orderNo: String, imId: String): Response<BaseResponseBean<Any>> {
        // Same three-key body as employerInviteUpWheat.
        val json = createJson()
            .set("liveId", liveId)
            .set("orderNo", orderNo)
            .set("imId", imId)
        return LiveHttpManager.mLiveApiService.hostInviteUpWheat(json)
    }

    /**
     * 主持人选择麦上的某个工人
     */
    suspend fun hostChooseWorker(liveId: String, workerId: String): Response<BaseResponseBean<Any>> {
        // This overload differs from the one above only by arity; dropping an argument at a call
        // site silently switches to the orderNo endpoint.
        val json = createJson()
            .set("liveId", liveId)
            .set("workerId", workerId)
        return LiveHttpManager.mLiveApiService.hostChooseWorkerOnWheat(json)
    }

    /**
     * 主持人上麦
     */
    suspend fun hostUpWheat(hostId: String, imId: String, userId: String, liveId: String): Response<BaseResponseBean<Any>> {
        // All four parameters are Strings, so a positional call with two of them swapped still
        // compiles while sending ids under the wrong keys; named arguments avoid that.
        val json = createJson()
            .set("hostId", hostId)
            .set("imId", imId)
            .set("userId", userId)
            .set("liveId", liveId)
        return LiveHttpManager.mLiveApiService.hostUpWheat(json)
    }

    /**
     * 主持人显示状态
     * @param message 自定义信息
     */
    suspend fun hostShowStatus(hostId: String, roomId: String, message: String?=null,  type: Int): Response<BaseResponseBean<Any>> {
        // message sits before type with a default, so a caller that leaves message out must pass
        // type by name.
        val json = createJson()
            .set("hostId", hostId)
            .set("liveId", roomId)
            .set("type", type)

        // A null message leaves the key out; an empty string is still sent.
        message?.let {
            json.set("message", it)
        }
        return LiveHttpManager.mLiveApiService.hostShowStatus(json)
    }

    /**
     * 催促报价
     *  发送在线雇主报价提醒通知
     */
    suspend fun remindQuotation(imId: String, roomId: String): Response<BaseResponseBean<Any>> {
        // Same body as employerRemindQuotation, sent to a different endpoint.
        val json = createJson()
            .set("imId", imId)
            .set("liveId", roomId)
        return LiveHttpManager.mLiveApiService.remindQuotation(json)
    }

    /**
     * 管理员发起换班
     */
    suspend fun replaceHost(hostId: String, imId: String, roomId: String, name: String): Response<BaseResponseBean<Any>> {
        // Four String parameters, with roomId going out as liveId; the same swapped-argument
        // caution as hostUpWheat applies.
        val json = createJson()
            .set("hostId", hostId)
            .set("imId", imId)
            .set("liveId", roomId)
            .set("name", name)
        return LiveHttpManager.mLiveApiService.replaceHost(json)
    }

    /**
     * 换班反馈
     * @param type 0 拒绝  1同意
     */
    suspend fun replaceHostFeedback(hostId: String, imId: String, roomId: String, toHostId: String, toImId: String, type: Int): Response<BaseResponseBean<Any>> {
        // Five Strings and one Int; the from and to pairs are easy to swap positionally without a
        // compile error.
        val json = createJson()
            .set("hostId", hostId)
            .set("imId", imId)
            .set("liveId", roomId)
            .set("toHostId", toHostId)
            .set("toImId", toImId)
            .set("type", type)
        return LiveHttpManager.mLiveApiService.replaceHostFeedback(json)
    }

    /**
     * 催促对方响应通知
     */
    suspend fun timeoutReminder(liveId: String): Response<BaseResponseBean<Any>> {
        // Only liveId is sent; the endpoint works out from the room who is being reminded.
        val json = createJson()
            .set("liveId", liveId)
        return LiveHttpManager.mLiveApiService.timeoutReminder(json)
    }

    /**
     * 价格同步
     */
    suspend fun uniformQuotation(roomId: String): Response<BaseResponseBean<Any>> {
        // Only liveId is sent; the prices to synchronise are not passed from the client.
        val json = createJson()
            .set("liveId", roomId)
        return LiveHttpManager.mLiveApiService.uniformQuotation(json)
    }

    /**
     * 切换流程
     * @param process 当前流程 1出价转出 2出价转代招 3代招转出价
     * @param type 切换类型 0：代招下麦转出价，1：两麦切换转出价
     */
    suspend fun switchProcess(roomId: String, process: Int?, type: Int?): Response<BaseResponseBean<Any>> {
        // Both process and type are optional and are added only when non-null.
        val json = createJson()
            .set("liveId", roomId)
        // For example, switchProcess(id, 2, null) sends liveId and process=2 with no type key.
        process?.let {
            json.set("process", it)
        }
        type?.let {
            json.set("type", it)
        }
        return LiveHttpManager.mLiveApiService.switchProcess(json)
    }

    /**
     * 全员公屏的
     */
    suspend fun allChatStatus(roomId: String, chatStatus: Int): Response<BaseResponseBean<Any>> {
        // chatStatus follows the inline meaning: 0 and 1 are the documented values.
        val json = createJson()
            .set("liveId", roomId)
            .set("chatStatus", chatStatus)//0 禁言 1开麦
        return LiveHttpManager.mLiveApiService.allChatStatus(json)
    }

    /**
     * 一键开麦接口
     * @param speakStatus 未传表示打开麦，传0表示禁麦
     */
    suspend fun allSpeakOperate(roomId: String, speakStatus: Int): Response<BaseResponseBean<Any>> {
        // Body matches employerSpeakOperate and hostSpeakOperate; only the endpoint differs.
        val json = createJson()
            .set("liveId", roomId)
            .set("speakStatus", speakStatus)
        return LiveHttpManager.mLiveApiService.allSpeakOperate(json)
    }

    /**
     * 关闭排序上麦
     */
    suspend fun breakOffSpeakInOrder(roomId: String): Response<BaseResponseBean<Any>> {
        // breakOffSpeakInOrder and speakInOrder send the same liveId-only body and differ only by
        // endpoint.
        val json = createJson()
            .set("liveId", roomId)
        return LiveHttpManager.mLiveApiService.breakOffSpeakInOrder(json)
    }

    /**
     * 清空公屏接口
     */
    suspend fun clearChat(roomId: String): Response<BaseResponseBean<Any>> {
        // liveId-only body; the endpoint alone decides the action, as with kickAll and
        // repairWheat.
        val json = createJson()
            .set("liveId", roomId)
        return LiveHttpManager.mLiveApiService.clearChat(json)
    }

    /**
     * 踢下所有人
     */
    suspend fun kickAll(roomId: String): Response<BaseResponseBean<Any>> {
        // liveId-only body like clearChat.
        val json = createJson()
            .set("liveId", roomId)
        return LiveHttpManager.mLiveApiService.kickAll(json)
    }

    /**
     * 修复麦位接口
     */
    suspend fun repairWheat(roomId: String): Response<BaseResponseBean<Any>> {
        // liveId-only body like clearChat.
        val json = createJson()
            .set("liveId", roomId)
        return LiveHttpManager.mLiveApiService.repairWheat(json)
    }

    /**
     * 管理直播间接口
     */
    suspend fun roomSettings(background: String, cover: String, roomId: String, liveLabel: String, roomName: String): Response<BaseResponseBean<Any>> {
        // Five String parameters, all required and sent, with roomId mapped to liveId; blank
        // fields are sent as given rather than omitted.
        val json = createJson()
            .set("background", background)
            .set("cover", cover)
            .set("liveId", roomId)
            .set("liveLabel", liveLabel)
            .set("roomName", roomName)
        return LiveHttpManager.mLiveApiService.roomSettings(json)
    }

    /**
     * 排序排麦（默认开启）
     */
    suspend fun speakInOrder(roomId: String): Response<BaseResponseBean<Any>> {
        // Counterpart of breakOffSpeakInOrder with the same body.
        val json = createJson()
            .set("liveId", roomId)
        return LiveHttpManager.mLiveApiService.speakInOrder(json)
    }

    /**
     * 切换下一组
     */
    suspend fun switchNextGroup(roomId: String): Response<BaseResponseBean<Any>> {
        // switchNextGroup and switchNextOrder send the same liveId-only body to different
        // endpoints.
        val json = createJson()
            .set("liveId", roomId)
        return LiveHttpManager.mLiveApiService.switchNextGroup(json)
    }

    /**
     * 切换下一个出价立麦
     */
    suspend fun switchNextOrder(roomId: String): Response<BaseResponseBean<Any>> {
        // See switchNextGroup; only the endpoint differs.
        val json = createJson()
            .set("liveId", roomId)
        return LiveHttpManager.mLiveApiService.switchNextOrder(json)
    }

    /**
     * 一键代招
     */
    suspend fun invitationEmployer(roomId: String, orderNo: String, employerId: String): Response<BaseResponseBean<Any>> {
        // Sends room, order and employer id; all three are required Strings.
        val json = createJson()
            .set("liveId", roomId)
            .set("orderNo", orderNo)
            .set("employerId", employerId)
        return LiveHttpManager.mLiveApiService.invitationEmployer(json)
    }

    /**
     * 上下麦操作
     */
    suspend fun switchWheat(roomId: String, seat: Int): Response<BaseResponseBean<Any>> {
        // Same liveId and seat body as raiseSpeak and workerDownWheat.
        val json = createJson()
            .set("liveId", roomId)
            .set("seat", seat)
        return LiveHttpManager.mLiveApiService.switchWheat(json)
    }

    /**
     * 操作麦上人讲话通过（替新接口）
     * @param speakStatus 未传表示打开麦，传0表示禁麦
     */
    suspend fun wheatSpeakOperate(roomId: String, seat: Int, speakStatus: Int): Response<BaseResponseBean<Any>> {
        // Same body as employerWheatSpeakOperate, sent to the endpoint named for this call.
        val json = createJson()
            .set("liveId", roomId)
            .set("seat", seat)
            .set("speakStatus", speakStatus)
        return LiveHttpManager.mLiveApiService.wheatSpeakOperate(json)
    }

    /**
     *全球喊话
     */
    suspend fun saveWorldVoices(
        userId: String,
        imId: String,
        avatar: String,
        nickName: String,
        orderNo: String,
        areaCode: String,
        roomId: String,
        url:String,
        time: Long
    ): Response<BaseResponseBean<Any>> {
        // roomId goes out as liveRoomId and time as voiceTime, unlike the liveId key used
        // elsewhere. The unit of the Long is whatever the caller passes; nothing here converts it.
        val json = createJson()
            .set("userId", userId)
            .set("imId", imId)
            .set("avatar", avatar)
            .set("nickName", nickName)
            .set("orderNo", orderNo)
            .set("areaCode", areaCode)
            .set("liveRoomId", roomId)
            .set("url", url)
            .set("voiceTime", time)
        return LiveHttpManager.mLiveApiService.saveWorldVoices(json)
    }

    /** 主持人身份操作 */
    /**
     * 工人下麦
     */
    suspend fun hostWorkerDownWheat(roomId: String, seat: Int): Response<BaseResponseBean<Any>> {
        // Same liveId and seat body as employerWorkerDownWheat, sent to the host endpoint.
        val json = createJson()
            .set("liveId", roomId)
            .set("seat", seat)
        return LiveHttpManager.mLiveApiService.hostWorkerDownWheat(json)
    }

    /**
     * 雇主下麦
     */
    suspend fun hostEmployerDownWheat(roomId: String): Response<BaseResponseBean<Any>> {
        // liveId only; the room determines which employer leaves the wheat.
        val json = createJson()
            .set("liveId", roomId)
        return LiveHttpManager.mLiveApiService.hostEmployerDownWheat(json)
    }

    /**
     * 主持人处理上麦人
     */
    suspend fun hostRefuseWorker(roomId: String, orderNo: String, seatIndex: Int, userId: String?): Response<BaseResponseBean<Any>> {
        // Same body as employerRefuseWorker, including the empty-string fallback for a null
        // userId.
        val json = createJson()
            .set("liveId", roomId)
            .set("orderNo", orderNo)
            .set("seat", seatIndex)
            .set("userId", userId ?: "")
        return LiveHttpManager.mLiveApiService.hostRefuseWorker(json)
    }

    /**
     * 主持人获取排队员工
     */
    suspend fun hostGetLiveQueueWorker(roomId: String): Response<BaseResponseBean<MutableList<LiveWorker>>> {
        // Host variant of the queued-worker list, with the same body as the worker and employer
        // versions.
        val json = createJson()
            .set("liveId", roomId)
        return LiveHttpManager.mLiveApiService.hostGetLiveQueueWorker(json)
    }

    /**
     * 主持人获取候选工人
     */
    suspend fun hostGetLiveConfirmWorker(roomId: String): Response<BaseResponseBean<MutableList<LiveWorker>>> {
        // Host variant of the candidate list.
        val json = createJson()
            .set("liveId", roomId)
        return LiveHttpManager.mLiveApiService.hostGetLiveConfirmWorker(json)
    }

    /**
     * 屏蔽/取消屏蔽直播间
     * @param status 1:屏蔽 0:取消屏蔽
     */
    suspend fun hostPrivacyChat(liveId: String, status: Int): Response<BaseResponseBean<Any>> {
        // Same body as employerPrivacyChat, sent to the host endpoint.
        val json = createJson()
            .set("liveId", liveId)
            .set("status", status)
        return LiveHttpManager.mLiveApiService.hostPrivacyChat(json)
    }

    /**
     * 转让订单到公共订单池或重新放回直播间
     * @param orderSource 1-转出到公共订单池 2-重新放回直播间
     * @param recruitTime 转让倒计时（倒计时时间长度为5的倍数，订单转让是填）
     * @param liveId 转让到的指定直播间的直播间id
     */
    suspend fun hostTransferOrder(orderNo: String, orderSource: Int, recruitTime: Int?, liveId: String?): Response<BaseResponseBean<String>> {
        // Built exactly like employerTransferOrder: orderNo and orderSource are always sent, and
        // recruitTime and liveId are added only when non-null.
        val json = createJson()
            .set("orderNo", orderNo)
            .set("orderSource", orderSource)

        // For example, (no, 1, 10, null) sends recruitTime=10 and no liveId.
        recruitTime?.let {
            json.set("recruitTime", it)
        }
        liveId?.let {
            json.set("liveId", it)
        }
        return LiveHttpManager.mLiveApiService.hostTransferOrder(json)
    }

    /**
     * 主持人踢人
     * @param time 踢出时长（分钟）
     */
    suspend fun hostKick(imId:String, liveId: String, time: Int): Response<BaseResponseBean<Any>> {
        // Same imId, liveId and time body as hostMute; only the endpoint separates kicking from
        // muting.
        val json = createJson()
            .set("imId", imId)
            .set("liveId", liveId)
            .set("time", time)
        return LiveHttpManager.mLiveApiService.hostKick(json)
    }

    /**
     * 主持人禁言某人
     * @param time 禁言时长（分钟）
     */
    suspend fun hostMute(imId: String, liveId: String, time: Int): Response<BaseResponseBean<Any>> {
        // See hostKick; the time is minutes per the note above.
        val json = createJson()
            .set("imId", imId)
            .set("liveId", liveId)
            .set("time", time)
        return LiveHttpManager.mLiveApiService.hostMute(json)
    }

    /**
     * 操作麦上所有人讲话
     * @param speakStatus 未传表示打开麦，传0表示禁麦
     */
    suspend fun hostSpeakOperate(liveId: String, speakStatus: Int): Response<BaseResponseBean<Any>> {
        // Host variant of the speak-all body.
        val json = createJson()
            .set("liveId", liveId)
            .set("speakStatus", speakStatus)
        return LiveHttpManager.mLiveApiService.hostSpeakOperate(json)
    }

    /**
     * 主持人专属禁视频
     */
    suspend fun hostDisableVideo(liveId: String, liveHostId: String): Response<BaseResponseBean<Any>> {
        // hostDisableVideo and hostEnableVideo send identical bodies; only the endpoint decides
        // whether video is turned off or on.
        val json = createJson()
            .set("liveId", liveId)
            .set("liveHostId", liveHostId)
        return LiveHttpManager.mLiveApiService.hostDisableVideo(json)
    }

    /**
     * 主持人专属启用视频
     */
    suspend fun hostEnableVideo(liveId: String, liveHostId: String): Response<BaseResponseBean<Any>> {
        // Same body as hostDisableVideo.
        val json = createJson()
            .set("liveId", liveId)
            .set("liveHostId", liveHostId)
        return LiveHttpManager.mLiveApiService.hostEnableVideo(json)
    }

    /**
     * 主持人专属启用抢麦状态
     */
    suspend fun hostEnableGrabWheat(liveId: String, liveHostId: String):  Response<BaseResponseBean<Any>> {
        // The enable and disable grab calls send identical bodies; only the endpoint carries the
        // choice.
        val json = createJson()
            .set("liveId", liveId)
            .set("liveHostId", liveHostId)
        return LiveHttpManager.mLiveApiService.hostEnableGrabWheat(json)
    }

    /**
     * 主持人专属禁止抢麦状态
     */
    suspend fun hostDisableGrabWheat(liveId: String, liveHostId: String):  Response<BaseResponseBean<Any>> {
        // Same body as hostEnableGrabWheat.
        val json = createJson()
            .set("liveId", liveId)
            .set("liveHostId", liveHostId)
        return LiveHttpManager.mLiveApiService.hostDisableGrabWheat(json)
    }

    /**
     * 获取直播间管理员接口
     */
    suspend fun getListRoomAdmins(roomId: String): Response<BaseResponseBean<MutableList<LiveAdminBean>>> {
        // Only liveId is sent; the admins come back as a mutable list.
        val json = createJson()
            .set("liveId", roomId)
        return LiveHttpManager.mLiveApiService.getListRoomAdmins(json)
    }

    /**
     * 单个增删管理员
     */
    suspend fun addRemoveRoomAdmin(
        age: Int? = null,
        avatar: String? = null,
        hostId: String,
        imId: String? = null,
        roomId: String,
        nickName: String? = null,
        sex: Int? = null,
        type: Int //添加 type ==1
    ): Response<BaseResponseBean<Any>> {
        // hostId, liveId and type are always sent, and each optional profile field is added only
        // when non-null. For example, (hostId="h", roomId="r", nickName="n", type=1) sends hostId,
        // liveId, type and nickName.
        val json = createJson()
            .set("hostId", hostId)
            .set("liveId", roomId)
            .set("type", type)
        // A null age leaves the key out, while 0 is still sent; the same applies to sex below.
        age?.let {
            json.set("age", it)
        }
        avatar?.let {
            json.set("avatar", it)
        }
        imId?.let {
            json.set("imId", it)
        }
        nickName?.let {
            json.set("nickName", it)
        }
        sex?.let {
            json.set("sex", it)
        }
        return LiveHttpManager.mLiveApiService.addRemoveRoomAdmin(json)
    }

    /**
     * 平台支付接口
     */
    suspend fun xegPay(mPayPw: String, sign:String, tradeOrderNo: String): Response<BaseResponseBean<Any>>  {
        // The password string and sign are placed into the body exactly as given; no hashing or
        // signing happens in this method.
        val json = createJson()
            .set("payPassword", mPayPw)
            .set("sign", sign)
            .set("tradeOrderNo", tradeOrderNo)
        return LiveHttpManager.mLiveApiService.xegPay(json)
    }

    /**
     * Same three-key body as xegPay, sent to the employer payment endpoint.
     */
    suspend fun employerXegPay(mPayPw: String, sign:String, tradeOrderNo: String): Response<BaseResponseBean<Any>>  {
        val json = createJson()
            .set("payPassword", mPayPw)
            .set("sign", sign)
            .set("tradeOrderNo", tradeOrderNo)
        return LiveHttpManager.mLiveApiService.employerXegPay(json)
    }


    /**
     * Only tradeOrderNo is sent, and the reply payload is a Boolean; any polling or retry is left
     * to the caller.
     */
    suspend fun queryPaySuccess(tradeOrderNo: String): Response<BaseResponseBean<Boolean>> {
        val json = createJson()
            .set("tradeOrderNo", tradeOrderNo)
        return LiveHttpManager.mLiveApiService.queryPaySuccess(json)
    }

    /**
     * 更新麦位视频状态
     */
    suspend fun updateWheatVideoStatus(liveId: String, videoEnabled: Int): Response<BaseResponseBean<Boolean>> {
        // imId is read from ChatManager.loginUser at call time rather than passed in, so it
        // reflects the chat account logged in when the request is made.
        val json = createJson()
            .set("liveId", liveId)
            .set("imId", ChatManager.loginUser)
            .set("videoEnabled", videoEnabled)
        return LiveHttpManager.mLiveApiService.updateWheatVideoStatus(json)
    }

    /**
     * Turns the screen filter into an order-list query: a local-midnight start time, a salary
     * range or bidding flag, optional coordinates and search text, and a sort rule chosen by
     * whether both coordinates are present.
     */
    suspend fun getListSubstituteRecruitOrder(areaCode: String, latitude:Double?, longitude: Double?, nameSearch: String?,
                                              orderScreenBean: OrderScreenBean): Response<BaseResponseBean<List<LiveShortOrderBean>>> {

        // 选中日期当天零点
        val selectCalendar = orderScreenBean.calendar?.let { rawCalendar ->
            val calendar = java.util.Calendar.getInstance().apply {
                // A fresh Calendar is filled from the bean's millis, so the bean's own calendar is
                // left unchanged. The time fields are then zeroed: 15:42:10.500 on a given day
                // becomes 00:00:00.000 that day in the default time zone.
                timeInMillis = rawCalendar.timeInMillis
                set(java.util.Calendar.HOUR_OF_DAY, 0)
                set(java.util.Calendar.MINUTE, 0)
                set(java.util.Calendar.SECOND, 0)
                set(java.util.Calendar.MILLISECOND, 0)
            }
            // The lambda's result is that midnight in epoch millis. A null bean calendar leaves
            // selectCalendar null, and workStartTime is then omitted.
            calendar.timeInMillis
        }

        //0-100,出價100-300,出价300-500,出价500以上,不傳時，不指定出價範圍（）
        var offerType: Int? = null //offerType 2 竞价
        // minSalary and maxSalary both start null, and each key is sent only if a branch below
        // assigns it.
        var minSalary:Int? = null
        var maxSalary:Int? = null
        // offerIndex wins whenever it is set: the bean's own minSalary and maxSalary are then
        // ignored, even if filled in.
        if(orderScreenBean.offerIndex != null){
            // An index outside 0 to 4 matches no branch, so all three values stay null and no
            // price filter is sent.
            when(orderScreenBean.offerIndex){
                1 -> {
                    minSalary = 0
                    maxSalary = 100
                }
                2 -> {
                    minSalary = 100
                    maxSalary = 300
                }
                3 -> {
                    minSalary = 300
                    maxSalary = 500
                }
                // This range is open-ended: index 4 sends minSalary=500 and no maxSalary.
                4 -> {
                    minSalary = 500
                }
                // Index 0 sends no salary range, only offerType 2.
                0 -> {
                    offerType = 2
                }
            }

        } else {
            // Manual range: either bound may be null, and a null bound is left out of the request.
            minSalary = orderScreenBean.minSalary
            maxSalary = orderScreenBean.maxSalary
        }

        val json = createJson()
            .set("areaCode", areaCode)

        latitude?.let {
            json.set("lat", it)
        }
        longitude?.let {
            json.set("lng", it)
        }
        minSalary?.let {
            json.set("minSalary", it)
        }
        maxSalary?.let {
            json.set("maxSalary", it)
        }

        // offerType can only be null or 2 at this point, so this sends offerType exactly when
        // offerIndex was 0.
        if(offerType != null && offerType == 2){//竞价
            json.set("offerType", 2)
        }
        selectCalendar?.let {
            json.set("workStartTime", it)
        }

        // With both latitude and longitude present, sortRule is 1. If only one is given, that one
        // is still sent as lat or lng, but sortRule falls to 2.
        if(latitude != null && longitude != null){
            json.set("sortRule", 1)
        } else {
            json.set("sortRule", 2)
        }
        // A non-null nameSearch is sent as given, even when empty; only null leaves it out.
        nameSearch?.let {
            json.set("nameSearch", it)
        }

        return LiveHttpManager.mLiveApiService.getListSubstituteRecruitOrder(json)
    }

    //雇主接单
    suspend fun substituteRecruit(liveId: String, orderNo: String): Response<BaseResponseBean<Boolean>> {
        // Takes an existing order into a room, with both liveId and orderNo required; the reply is
        // a Boolean.
        val json = createJson()
            .set("liveId", liveId)
            .set("orderNo", orderNo)
        return LiveHttpManager.mLiveApiService.substituteRecruit(json)
    }

    /**
     * chatContent is sent verbatim with the room id.
     */
    suspend fun gossipStart(liveId: String, chatContent: String): Response<BaseResponseBean<Any>> {
        val json = createJson()
            .set("liveId", liveId)
            .set("chatContent", chatContent)
        return LiveHttpManager.mLiveApiService.gossipStart(json)
    }

    /**
     * type is forwarded unchanged; its values are not defined in this object.
     */
    suspend fun gossipInviteUser(liveId: String, imId: String, type: Int): Response<BaseResponseBean<Any>> {
        val json = createJson()
            .set("liveId", liveId)
            .set("imId", imId)
            .set("type", type)
        return LiveHttpManager.mLiveApiService.gossipInviteUser(json)
    }

    /**
     * The four gossip wheat calls send the same liveId-only body, and the endpoint alone picks the
     * role and direction.
     */
    suspend fun gossipWorkerUpWheat(liveId: String): Response<BaseResponseBean<Any>> {
        val json = createJson()
            .set("liveId", liveId)
        return LiveHttpManager.mLiveApiService.gossipWorkerUpWheat(json)
    }

    suspend fun gossipWorkerDownWheat(liveId: String): Response<BaseResponseBean<Any>> {
        val json = createJson()
            .set("liveId", liveId)
        return LiveHttpManager.mLiveApiService.gossipWorkerDownWheat(json)
    }

    suspend fun gossipEmployerUpWheat(liveId: String): Response<BaseResponseBean<Any>> {
        val json = createJson()
            .set("liveId", liveId)
        return LiveHttpManager.mLiveApiService.gossipEmployerUpWheat(json)
    }

    suspend fun gossipEmployerDownWheat(liveId: String): Response<BaseResponseBean<Any>> {
        val json = createJson()
            .set("liveId", liveId)
        return LiveHttpManager.mLiveApiService.gossipEmployerDownWheat(json)
    }

    /**
     * imId is a Long here, unlike the String imIds elsewhere in this object, and groupA is added
     * only when non-null, so false is sent while null is omitted.
     */
    suspend fun joinGroup(groupId: String, imId: Long, groupA: Boolean? = null): Response<BaseResponseBean<LiveJoinGroupBean>> {
        val json = createJson()
            .set("groupId", groupId)
            .set("imId", imId)
        groupA?.let {
            json.set("groupA", it)
        }
        return LiveHttpManager.mLiveApiService.joinGroup(json)
    }
}
