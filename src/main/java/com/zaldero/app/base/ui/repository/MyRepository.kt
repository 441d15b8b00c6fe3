/*
 * Builds request bodies for backend calls and hands each one to MyHttpManager.mApiService,
 * returning the raw Retrofit Response so callers handle HTTP status, error bodies and
 * BaseResponseBean unwrapping themselves. Each method that sends a body starts from createJson(),
 * inherited from BaseRepository, and chains set calls to add its keys. Nothing is stored between
 * calls; several methods read AppManager.mUserType at call time to derive the caller's userType,
 * and payInfo also reads DataManager.location. Every function is suspend and must run inside a
 * coroutine, and none catches exceptions thrown by the service call.
 */
package com.zaldero.app.base.ui.repository

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.BaseHomePageBean
import com.zaldero.app.base.bean.StatusBean
import com.zaldero.app.base.bean.chat.PayPhoneStatusBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.bean.pay.CommonPayInfoBean
import com.zaldero.app.base.bean.pay.GroupPayInfoBean
import com.zaldero.app.base.bean.pay.OrderCountProduct
import com.zaldero.app.base.bean.pay.PayBeforeInfo
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.bean.pay.PayMoneyBean
import com.zaldero.app.base.bean.wallet.SupplementaryBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.set
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.manager.MyHttpManager
import retrofit2.Response
import java.math.BigDecimal

/**
 * Singleton repository: as a Kotlin object there is one shared instance, and it declares no fields
 * of its own, so calls from different screens do not affect each other here.
 */
object MyRepository: BaseRepository(){

    //首页信息
    suspend fun getEmployerHomePageInfo(userId: String): Response<BaseResponseBean<BaseHomePageBean>> {
        // Both home page methods build the same one-key body and differ only in the service
        // endpoint they call.
        val josn = createJson().set("userId", userId)
        return MyHttpManager.mApiService.getEmployerHomePageInfo(josn)
    }

    //首页信息
    suspend fun getWorkerHomePageInfo(userId: String): Response<BaseResponseBean<BaseHomePageBean>> {
        val josn = createJson().set("userId", userId)
        return MyHttpManager.mApiService.getWorkerHomePageInfo(josn)
    }

    //举报用户
    suspend fun reportUser(complainType: Int, content: String, toUserId: Int, toUserType: Int,
                           url: String, videoUrl: String, userType: Int): Response<BaseResponseBean<Boolean>> {
        // All seven fields are always sent, including empty url or videoUrl strings, unlike
        // orderComplaint, which drops some keys.
        val json = createJson().set("complainType", complainType)
                .set("content", content).set("toUserId", toUserId).set("toUserType", toUserType)
                .set("url", url).set("videoUrl", videoUrl).set("userType", userType)
        return MyHttpManager.mApiService.reportUser(json)
    }

    /***
     * 工单投诉
     * toUserId 为空时不提交被投诉人，reportType 为 -1 时不提交举报类型
     */
    suspend fun orderComplaint(complainType: Int, content: String, orderNo: String, url: String,
                               videoUrl: String, userType: Int, toUserId:String?,
                               toUserType: Int, reportType: Int): Response<BaseResponseBean<Boolean>> {
        val json = createJson().set("complainType", complainType)
            .set("content", content).set("orderNo", orderNo)
            .set("url", url).set("videoUrl", videoUrl).set("userType", userType)
        // Both null and "" skip this branch, and toUserType is sent only together with toUserId;
        // for example toUserId = null with toUserType = 2 yields a body with neither key.
        if (!toUserId.isNullOrEmpty()) {
            json.set("toUserId", toUserId).set("toUserType", toUserType)
        }
        // -1 is the only value treated as absent; any other value, including 0, is sent as
        // reportType.
        if (reportType != -1) {
            json.set("reportType", reportType)
        }
        return MyHttpManager.mApiService.orderComplaint(json)
    }

    //获取个人视频
    suspend fun getMineVideo(bbsType: Int, pageSize: Int, skipId: Int, slideType: Int, otherUserId: Long, otherUserType: Int): Response<BaseResponseBean<List<ForumVideoListBean>>> {
        // The four video list methods build an identical six-key body and differ only in the
        // endpoint; otherUserId is a Long here while user ids elsewhere in this object are
        // Strings.
        val json = createJson()
            .set("bbsType", bbsType)
            .set("pageSize", pageSize)
            .set("skipId", skipId)
            .set("slideType", slideType)
            .set("otherUserId", otherUserId)
            .set("otherUserType", otherUserType)
        return MyHttpManager.mApiService.getMineVideo(json)
    }

    //获取个人视频(工人)
    suspend fun getWorkerMineVideo(bbsType: Int, pageSize: Int, skipId: Int, slideType: Int, otherUserId: Long, otherUserType: Int): Response<BaseResponseBean<List<ForumVideoListBean>>> {
        val json = createJson()
            .set("bbsType", bbsType)
            .set("pageSize", pageSize)
            .set("skipId", skipId)
            .set("slideType", slideType)
            .set("otherUserId", otherUserId)
            .set("otherUserType", otherUserType)
        return MyHttpManager.mApiService.getWorkerMineVideo(json)
    }

    //雇主喜欢的视频
    suspend fun getEmployerLikeVideo(bbsType: Int, pageSize: Int, skipId: Int, slideType: Int, otherUserId: Long, otherUserType: Int): Response<BaseResponseBean<List<ForumVideoListBean>>> {
        val json = createJson()
            .set("bbsType", bbsType)
            .set("pageSize", pageSize)
            .set("skipId", skipId)
            .set("slideType", slideType)
            .set("otherUserId", otherUserId)
            .set("otherUserType", otherUserType)
        return MyHttpManager.mApiService.getEmployerLikeVideo(json)
    }

    //工人喜欢的视频
    suspend fun getWorkerLikeVideo(bbsType: Int, pageSize: Int, skipId: Int, slideType: Int, otherUserId: Long, otherUserType: Int): Response<BaseResponseBean<List<ForumVideoListBean>>> {
        val json = createJson()
            .set("bbsType", bbsType)
            .set("pageSize", pageSize)
            .set("skipId", skipId)
            .set("slideType", slideType)
            .set("otherUserId", otherUserId)
            .set("otherUserType", otherUserType)
        return MyHttpManager.mApiService.getWorkerLikeVideo(json)
    }

    //雇主是否有查看联系方式的资格
    suspend fun getEmployerPhonePayStatus(orderNo:String): Response<BaseResponseBean<String>> {
        // Only the order number is sent; the result type is a plain String, while
        // employerPhonePayStatus sends the same body and gets a PayPhoneStatusBean.
        val json = createJson().set("orderNo", orderNo)
        return MyHttpManager.mApiService.getEmployerPhonePayStatus(json)
    }

    //获取支付查看雇主联系方式的信息
    suspend fun getBuyEmployerPhoneInfo(): Response<BaseResponseBean<PayMoneyBean>> {
        // An empty JSON object from createJson() is sent as the body.
        val json = createJson()
        return MyHttpManager.mApiService.getBuyEmployerPhoneInfo(json)
    }

    //支付查看用户联系方式的状态
    suspend fun getBuyPhonePayStatus(userId: String, userType: Int): Response<BaseResponseBean<String>> {
        // sellUserId and sellUserType describe the other user, while userType describes the
        // caller: 1 when mUserType equals RoleEnum.WORKER.role, otherwise 2, so a null mUserType
        // also yields 2.
        val json = createJson().set("sellUserId", userId).set("sellUserType", userType)
            .set("userType", if (AppManager.mUserType == RoleEnum.WORKER.role) 1 else 2)
        return MyHttpManager.mApiService.getBuyPhonePayStatus(json)
    }

    //支付查看用户联系方式的状态
    suspend fun getBuyPhonePayStatusV2(userId: String, userType: Int): Response<BaseResponseBean<PayPhoneStatusBean>> {
        // Sends the same body as getBuyPhonePayStatus but calls the V2 endpoint, which returns a
        // PayPhoneStatusBean instead of a String.
        val json = createJson().set("sellUserId", userId).set("sellUserType", userType)
            .set("userType", if (AppManager.mUserType == RoleEnum.WORKER.role) 1 else 2)
        return MyHttpManager.mApiService.getBuyPhonePayStatusV2(json)
    }

    //雇主支付查看雇主联系方式的状态
    suspend fun employerPhonePayStatus(orderNo:String): Response<BaseResponseBean<PayPhoneStatusBean>> {
        val json = createJson().set("orderNo", orderNo)
        return MyHttpManager.mApiService.employerPhonePayStatus(json)
    }

    //支付查看雇主联系方式
    suspend fun payBuyEmployerPhoneWithCallPhoneCount(orderNo:String): Response<BaseResponseBean<PayPhoneStatusBean>> {
        // payType is fixed at 4 here rather than taken from the caller, unlike
        // submitBuyEmployerPhone, which accepts any payType.
        val json = createJson().set("orderNo", orderNo).set("payType", 4)
        return MyHttpManager.mApiService.payBuyEmployerPhoneWithCallPhoneCount(json)
    }

    //支付查看用户联系方式
    suspend fun payBuyPhoneWithCallPhoneCount(userId:String, userType: Int): Response<BaseResponseBean<PayPhoneStatusBean>> {
        // Same body as getBuyPhonePayStatus with the fixed payType 4 added.
        val json = createJson()
            .set("payType", 4)
            .set("sellUserId", userId)
            .set("sellUserType", userType)
            .set("userType", if (AppManager.mUserType == RoleEnum.WORKER.role) 1 else 2)
        return MyHttpManager.mApiService.payBuyPhoneWithCallPhoneCount(json)
    }

    //获取支付查看联系方式的信息
    suspend fun getBuyPhoneInfo(): Response<BaseResponseBean<PayMoneyBean>> {
        // Only the caller's derived userType is sent: 1 for the worker role, 2 for anything else,
        // including null.
        val json = createJson()
            .set("userType", if (AppManager.mUserType == RoleEnum.WORKER.role) 1 else 2)
        return MyHttpManager.mApiService.getBuyPhoneInfo(json)
    }

    //获取说明内容
    suspend fun getExplain(type: Int): Response<BaseResponseBean<String>> {
        val json = createJson().set("type", type)
        return MyHttpManager.mApiService.getExplain(json)
    }

    //工人端充值信息
    suspend fun getWorkerPayBeforeInfo(): Response<BaseResponseBean<PayBeforeInfo>> {
        // This endpoint and its employer counterpart take no request body.
        return MyHttpManager.mApiService.getWorkerPayBeforeInfo()
    }

    //雇主端充值信息
    suspend fun getEmployerPayBeforeInfo(): Response<BaseResponseBean<PayBeforeInfo>> {
        return MyHttpManager.mApiService.getEmployerPayBeforeInfo()
    }

    //工人支付
    suspend fun workerPay(mPayPw: String, sign: String, tradeOrderNo: String): Response<BaseResponseBean<Any>> {
        // The payment password and sign are passed through exactly as received; workerPay and
        // employerPay build the same body and differ only in the endpoint.
        val json = createJson().set("payPassword", mPayPw).set("sign", sign)
            .set("tradeOrderNo", tradeOrderNo)
        return MyHttpManager.mApiService.workerPay(json)
    }

    //雇主支付
    suspend fun employerPay(mPayPw: String, sign: String, tradeOrderNo: String): Response<BaseResponseBean<Any>> {
        val json = createJson().set("payPassword", mPayPw).set("sign", sign)
            .set("tradeOrderNo", tradeOrderNo)
        return MyHttpManager.mApiService.employerPay(json)
    }

    //提交查看雇主联系方式的支付订单
    suspend fun submitBuyEmployerPhone(orderNo: String, payType: Int): Response<BaseResponseBean<PayInfoBean>> {
        // payType is caller-supplied here, so the same method serves every payment channel the
        // server accepts.
        val josn = createJson().set("orderNo", orderNo).set("payType", payType)
        return MyHttpManager.mApiService.submitBuyEmployerPhone(josn)
    }

    //提交查看联系方式的支付订单
    suspend fun submitBuyPhoneInfo(
        payType: Int,
        userId: String,
        userType: Int
    ): Response<BaseResponseBean<PayInfoBean>> {
        // The sell fields identify the user whose contact is being bought; userType follows the
        // same worker-to-1, otherwise-2 rule as the other phone methods.
        val josn = createJson()
            .set("payType", payType)
            .set("sellUserId", userId)
            .set("sellUserType", userType)
            .set("userType", if (AppManager.mUserType == RoleEnum.WORKER.role) 1 else 2)
        return MyHttpManager.mApiService.submitBuyPhoneInfo(josn)
    }

    //具体充值支付
    suspend fun startPay(bizType: Int, payType: Int, payMoney: BigDecimal, product: OrderCountProduct): Response<BaseResponseBean<PayInfoBean>> {
        // No amount is computed here: payMoney is sent as given alongside product.count,
        // product.currentMoney and product.id, so the caller must keep them consistent.
        val json = createJson().set("bizType", bizType).set("payMoney", payMoney).set("payType", payType)
            .set("productCount", product.count).set("productCountMoney", product.currentMoney)
            .set("productId", product.id)
            .set("userType", if (AppManager.mUserType == RoleEnum.WORKER.role) 1 else 2)
        return MyHttpManager.mApiService.startPay(json)
    }

    //查询支付结果
    suspend fun queryPaySuccess(tradeOrderNo: String): Response<BaseResponseBean<Boolean>> {
        // Only the trade order number is sent; the Boolean result comes straight from the server.
        val json = createJson().set("tradeOrderNo", tradeOrderNo)
        return MyHttpManager.mApiService.queryPaySuccess(json)
    }

    //点赞
    suspend fun reviseLikeState(bbsId: String, bbsType: Int, praiseStatus: Int): Response<BaseResponseBean<Boolean>> {
        // praiseStatus is sent as given, so the caller sets the target like state rather than this
        // method toggling it.
        val json = createJson().set("bbsId", bbsId).set("bbsType", bbsType).set("praiseStatus", praiseStatus)
        // The user type goes to the service as a separate argument, not in the body; a null
        // mUserType falls back to RoleEnum.WORKER.role here, whereas the userType rule elsewhere
        // turns null into 2.
        return MyHttpManager.mApiService.reviseLikeState(AppManager.mUserType?: RoleEnum.WORKER.role, json)
    }

    //获取补充信息
    suspend fun workerGetSupplementary(): Response<BaseResponseBean<SupplementaryBean>> {
        return MyHttpManager.mApiService.workerGetSupplementary()
    }
    /**
     * Employer counterpart of workerGetSupplementary; sends no body.
     */
    suspend fun employerGetSupplementary(): Response<BaseResponseBean<SupplementaryBean>> {
        return MyHttpManager.mApiService.employerGetSupplementary()
    }

    //检查token是否过期
    suspend fun checkToken(): Response<BaseResponseBean<Boolean>> {
        // Sends no body, so the service call supplies whatever identifies the session.
        return MyHttpManager.mApiService.checkToken()
    }

    //获取群支付信息
    suspend fun getJoinGroupPayInfo(groupId: String, userType: Int): Response<BaseResponseBean<GroupPayInfoBean>>{
        // userType is taken from the caller here rather than derived from AppManager, so both
        // group methods trust the value passed in.
        val json = createJson().set("groupId", groupId).set("userType", userType)
        return MyHttpManager.mApiService.getJoinGroupPayInfo(json)
    }

    //提交加入群支付的支付订单
    suspend fun submitGroupPayInfo(
        groupId: String,
        userType: Int,
        payType: Int
    ): Response<BaseResponseBean<PayInfoBean>> {
        // Same groupId and userType as getJoinGroupPayInfo plus the chosen payType.
        val josn = createJson()
            .set("groupId", groupId)
            .set("userType", userType)
            .set("payType", payType)
        return MyHttpManager.mApiService.submitGroupPayInfo(josn)
    }

    //生成分享页的小程序码
    suspend fun getSunCode(appId: String, scene: String): Response<BaseResponseBean<String>> {
        // The page path is fixed to "pages/share/share"; only appId and scene vary between calls.
        val json = createJson()
            .set("appId", appId)
            .set("page", "pages/share/share")
            .set("scene", scene)
        return MyHttpManager.mApiService.getAppletSunCode(json)
    }

    //获取用户的IM状态
    suspend fun getImInfo(id: String, userType: Int): Response<BaseResponseBean<StatusBean>> {
        // The id parameter is sent under the key userId, together with the caller-supplied
        // userType.
        val json = createJson().set("userId", id).set("userType", userType)
        return MyHttpManager.mApiService.getImInfo(json)
    }

    //获取支付信息
    suspend fun payInfo(bizType: Int): Response<BaseResponseBean<CommonPayInfoBean>> {
        // area_code is read from DataManager.location at call time, so whatever location holds at
        // that moment is sent, and userType uses the same worker-to-1, otherwise-2 rule.
        val json = createJson()
            .set("bizType", bizType)
            .set("areaCode", DataManager.location.area_code)
            .set("userType", if (AppManager.mUserType == RoleEnum.WORKER.role) 1 else 2)
        return MyHttpManager.mApiService.payInfo(json)
    }
}
