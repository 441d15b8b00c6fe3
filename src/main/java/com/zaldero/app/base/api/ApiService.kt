/*
 * Declares the Retrofit endpoints the app calls on its own backend: token checks, call billing,
 * contact-purchase payments, profile pages, forum videos, orders, banners, complaints and live
 * rooms. Every method is a suspend POST returning Response<BaseResponseBean<T>>, so a caller
 * checks the HTTP result first and then reads the wrapped payload as T. Request fields travel in a
 * Gson JsonObject that callers build themselves, because none are declared here; a few methods
 * send no body. Each path begins with a slash, so Retrofit resolves it from the host root and
 * ignores any path on the base URL.
 */
package com.zaldero.app.base.api

import com.google.gson.JsonObject
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.BaseHomePageBean
import com.zaldero.app.base.bean.HomeBannerBean
import com.zaldero.app.base.bean.StatusBean
import com.zaldero.app.base.bean.TeamAuditStatusBean
import com.zaldero.app.base.bean.chat.AvCallBalanceBean
import com.zaldero.app.base.bean.chat.PayPhoneStatusBean
import com.zaldero.app.base.bean.find.LiveListBean
import com.zaldero.app.base.bean.find.LiveOrderBean
import com.zaldero.app.base.bean.find.LiveRegionBean
import com.zaldero.app.base.bean.find.OrderBean
import com.zaldero.app.base.bean.find.OrderSearchTagBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.bean.live.LiveRecommendHost
import com.zaldero.app.base.bean.pay.CommonPayInfoBean
import com.zaldero.app.base.bean.pay.GroupPayInfoBean
import com.zaldero.app.base.bean.pay.PayBeforeInfo
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.bean.pay.PayMoneyBean
import com.zaldero.app.base.bean.wallet.SupplementaryBean
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Call billing comes in three-step groups for employer, worker and customer service: check
 * balance, deduct balance and hang up. The first two steps return AvCallBalanceBean, and the
 * hang-up step returns an untyped Any. Contact purchases follow get-info, then submit (which
 * yields PayInfoBean), then a status query. The plain status endpoints return a String, while
 * their v2 counterparts return PayPhoneStatusBean. reviseLikeState and getLstShortOrder put their
 * role argument, URL-encoded by default, into the {role} segment, which selects the path prefix
 * that other methods hard-code as employer or worker. Because these methods return Response rather
 * than the body, HTTP error codes come back as values, while network failures throw.
 */
interface ApiService {

    /**
     * 校验token有效性
     */
    @POST("/common/user/checkToken")
    suspend fun checkToken(): Response<BaseResponseBean<Boolean>>


    /**
     * 检查雇主方通话余额
     */
    @POST("/employer/pay/checkAVCallBalance")
    suspend fun checkEmployerAVCallBalance(@Body json: JsonObject): Response<BaseResponseBean<AvCallBalanceBean>>

    /**
     * 扣费雇主方通话余额
     */
    @POST("/employer/pay/deductAVCallBalance")
    suspend fun deductEmployerAVCallBalance(@Body json: JsonObject): Response<BaseResponseBean<AvCallBalanceBean>>

    /**
     * 结束雇主方通话
     */
    @POST("/employer/pay/hangUpAVCall")
    suspend fun hangupEmployerAVCallBalance(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 检查雇员方通话余额
     */
    @POST("/worker/pay/checkAVCallBalance")
    suspend fun checkWorkerAVCallBalance(@Body json: JsonObject): Response<BaseResponseBean<AvCallBalanceBean>>

    /**
     * 扣费雇员方通话余额
     */
    @POST("/worker/pay/deductAVCallBalance")
    suspend fun deductWorkerAVCallBalance(@Body json: JsonObject): Response<BaseResponseBean<AvCallBalanceBean>>

    /**
     * 结束雇员方通话
     */
    @POST("/worker/pay/hangUpAVCall")
    suspend fun hangupWorkerAVCallBalance(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 检查客服通话余额
     */
    @POST("/common/customerService/checkAVCallBalance")
    suspend fun checkCustomerServiceAVCallBalance(@Body json: JsonObject): Response<BaseResponseBean<AvCallBalanceBean>>

    /**
     * 扣费客服通话余额
     */
    @POST("/common/customerService/deductAVCallBalance")
    suspend fun deductCustomerServiceAVCallBalance(@Body json: JsonObject): Response<BaseResponseBean<AvCallBalanceBean>>

    /**
     * 结束客服通话
     */
    @POST("/common/customerService/hangUpAVCall")
    suspend fun hangupCustomerServiceAVCallBalance(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 获取小程序码
     */
    @POST("/common/miniProgram/getUnlimited")
    suspend fun getAppletSunCode(@Body json: JsonObject): Response<BaseResponseBean<String>>

    /**
     * 获取im信息
     */
    @POST("/common/user/getImInfo")
    suspend fun getImInfo(@Body json: JsonObject): Response<BaseResponseBean<StatusBean>>

    /**
     * 雇主方支付-前置准备工作
     */
    @POST("/employer/pay/xegPay")
    suspend fun employerPay(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 雇员方支付-前置准备工作
     */
    @POST("/worker/pay/xegPay")
    suspend fun workerPay(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 雇主方获取是否确认收款弹窗
     */
    @POST("/employer/pay/listArrearsDetail")
    suspend fun employerGetSupplementary(): Response<BaseResponseBean<SupplementaryBean>>

    /**
     * 雇员方获取是否确认收款弹窗
     */
    @POST("/worker/pay/listArrearsDetail")
    suspend fun workerGetSupplementary(): Response<BaseResponseBean<SupplementaryBean>>

    /**
     * 获取雇主方充值相关信息
     */
    @POST("/worker/pay/getBuyEmployerPhoneInfo")
    suspend fun getBuyEmployerPhoneInfo(@Body json: JsonObject): Response<BaseResponseBean<PayMoneyBean>>

    /**
     * 提交雇员方购买联系方式订单
     */
    @POST("/worker/pay/submitBuyEmployerPhone")
    suspend fun submitBuyEmployerPhone(@Body json: JsonObject): Response<BaseResponseBean<PayInfoBean>>

    /**
     * 查询订单支付状态
     */
    @POST("/worker/pay/v2/employerPhonePayStatus")
    suspend fun employerPhonePayStatus(@Body json: JsonObject): Response<BaseResponseBean<PayPhoneStatusBean>>

    /**
     * 查询订单支付状态
     */
    @POST("/worker/pay/employerPhonePayStatus")
    suspend fun getEmployerPhonePayStatus(@Body json: JsonObject): Response<BaseResponseBean<String>>

    /**
     * 校验年龄以及身份信息
     */
    @POST("/common/team/work/getTeamWorkAuditStatus")
    suspend fun getTeamWorkAuditStatus(@Body json: JsonObject): Response<BaseResponseBean<TeamAuditStatusBean>>

    /**
     * 获取雇主方充值相关信息
     */
    @POST("/common/pay/getBuyPhoneInfo")
    suspend fun getBuyPhoneInfo(@Body json: JsonObject): Response<BaseResponseBean<PayMoneyBean>>

    /**
     * 提交雇主方购买联系方式订单
     */
    @POST("/common/pay/submitBuyPhoneInfo")
    suspend fun submitBuyPhoneInfo(@Body json: JsonObject): Response<BaseResponseBean<PayInfoBean>>

    /**
     * 查询订单支付状态
     */
    @POST("/common/pay/getBuyPhonePayStatus")
    suspend fun getBuyPhonePayStatus(@Body json: JsonObject): Response<BaseResponseBean<String>>

    /**
     * 查询订单支付状态
     */
    @POST("/common/pay/v2/getBuyPhonePayStatus")
    suspend fun getBuyPhonePayStatusV2(@Body json: JsonObject): Response<BaseResponseBean<PayPhoneStatusBean>>

    /**
     * 加入课程获取支付信息
     */
    @POST("/common/chatCommunityGroup/getJoinCommunityGroupPayInfo")
    suspend fun getJoinGroupPayInfo(@Body json: JsonObject): Response<BaseResponseBean<GroupPayInfoBean>>

    /**
     * 加入课程-提交支付信息
     */
    @POST("/common/chatCommunityGroup/submitJoinCommunityGroupPayInfo")
    suspend fun submitGroupPayInfo(@Body json: JsonObject): Response<BaseResponseBean<PayInfoBean>>

    /**
     * 修改点赞状态
     */
    @POST("/{role}/bbs/updateBBSPraiseStatus")
    suspend fun reviseLikeState(@Path("role") role: String, @Body json: JsonObject): Response<BaseResponseBean<Boolean>>

    /**
     * 雇主方查看个人资料
     */
    @POST("/employer/mine/getEmployerHomePage")
    suspend fun getEmployerHomePageInfo(@Body json: JsonObject): Response<BaseResponseBean<BaseHomePageBean>>

    /**
     * 雇员方查看个人资料
     */
    @POST("/worker/mine/getWorkerHomePage")
    suspend fun getWorkerHomePageInfo(@Body json: JsonObject): Response<BaseResponseBean<BaseHomePageBean>>

    /**
     * 雇主方自己的点赞
     */
    @POST("/employer/bbs/listLikeWorks")
    suspend fun getEmployerLikeVideo(@Body json: JsonObject): Response<BaseResponseBean<List<ForumVideoListBean>>>

    /**
     * 雇员方自己的点赞
     */
    @POST("/worker/bbs/listLikeWorks")
    suspend fun getWorkerLikeVideo(@Body json: JsonObject): Response<BaseResponseBean<List<ForumVideoListBean>>>


    /**
     * 雇主方自己的作品
     */
    @POST("/employer/bbs/getMineVideo")
    suspend fun getMineVideo(@Body json: JsonObject): Response<BaseResponseBean<List<ForumVideoListBean>>>

    /**
     * 雇员方自己的作品
     */
    @POST("/worker/bbs/getMineVideo")
    suspend fun getWorkerMineVideo(@Body json: JsonObject): Response<BaseResponseBean<List<ForumVideoListBean>>>


    /**
     * 获取用户未读消息数
     */
    @POST("/common/user/getUserUnReadMessage")
    suspend fun getUserUnReadMessage(@Body json: JsonObject): Response<BaseResponseBean<Int>>


    /**
     * 获取短单列表
     */
    @POST("/{role}/home/listShortOrder")
    suspend fun getLstShortOrder(@Path("role") role: String, @Body json: JsonObject): Response<BaseResponseBean<List<OrderBean>>>


    /**
     * 绑定隐私号(axb)
     */
    @POST("/hutu/hutu/addBindAxbByUserId")
    suspend fun getPrivacyMobile(@Body json: JsonObject): Response<BaseResponseBean<String>>


    /**
     * 获取说明信息
     */
    @POST("/hutu/hutu/getExplain")
    suspend fun getExplain(@Body json: JsonObject): Response<BaseResponseBean<String>>


    /**
     *获取推送给当前用户的订单
     */
    @POST("/worker/home/listUserPushOrder")
    suspend fun getUserPushOrder(@Body json: JsonObject): Response<BaseResponseBean<List<OrderBean>>>

    /**
     *最新广告信息
     */
    @POST("/hutu/hutu/listBanner2")
    suspend fun getHomeBanner(@Body json: JsonObject): Response<BaseResponseBean<List<HomeBannerBean>>>

    /**
     *外呼通话
     */
    @POST("/hutu/outCall/outCall")
    suspend fun outCall(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     *投诉订单
     */
    @POST("/hutu/hutu/complainOrder")
    suspend fun orderComplaint(@Body json: JsonObject): Response<BaseResponseBean<Boolean>>


    /**
     * 举报用户
     */
    @POST("/hutu/hutu/complainIm")
    suspend fun reportUser(@Body json: JsonObject): Response<BaseResponseBean<Boolean>>

    /**
     * 雇员方支付前置信息
     */
    @POST("/worker/basics/getPayBeforeInfo")
    suspend fun getWorkerPayBeforeInfo(): Response<BaseResponseBean<PayBeforeInfo>>

    /**
     * 查询是否充值成功
     */
    @POST("/hutu/pay/queryPaySuccess")
    suspend fun queryPaySuccess(@Body json: JsonObject): Response<BaseResponseBean<Boolean>>

    /**
     * 雇主方支付前置信息
     */
    @POST("/employer/basics/getPayBeforeInfo")
    suspend fun getEmployerPayBeforeInfo(): Response<BaseResponseBean<PayBeforeInfo>>

    /**
     * 雇主方获取技能列表
     */
    @POST("/employer/worker_search/getSkillList")
    suspend fun querySkillList(@Body json: JsonObject): Response<BaseResponseBean<List<OrderSearchTagBean>>>

    /**
     * 钱包支付-前置准备工作
     */
    @POST("/common/payWallet/payInfo")
    suspend fun payInfo(@Body json: JsonObject): Response<BaseResponseBean<CommonPayInfoBean>>

    /**
     * 钱包支付
     */
    @POST("/common/payWallet/startPay")
    suspend fun startPay(@Body json: JsonObject): Response<BaseResponseBean<PayInfoBean>>

    /**
     * 直播间列表
     */
    @POST("/common/live/listPageLiveRooms")
    suspend fun getLiveList(@Body json: JsonObject): Response<BaseResponseBean<LiveListBean>>

    /**
     * 直播地区列表
     */
    @POST("/common/live/listLiveRegions")
    suspend fun getListLiveRegions(@Body json: JsonObject): Response<BaseResponseBean<List<LiveRegionBean>>>


    /**
     * 直播订单列表
     */
    @POST("/common/live/listPageLiveOrders")
    suspend fun getLiveOrderList(@Body json: JsonObject): Response<BaseResponseBean<LiveOrderBean>>

    /**
     * 直播间是否有新的订单消息
     */
    @POST("/common/live/liveOrderUnReadCount")
    suspend fun getLiveOrderUnReadCount(@Body json: JsonObject): Response<BaseResponseBean<Int>>

    /**
     * 挂断掉无响应的通话
     */
    @POST("/common/user/hangUpAVCallNoResponse")
    suspend fun hangUpAVCallNoResponse(@Body json: JsonObject): Response<BaseResponseBean<Any>>


    /**
     * 获取智能推荐的房间
     */
    @POST("/common/live/getRecommendHost")
    suspend fun getRecommendHost(@Body json: JsonObject): Response<BaseResponseBean<List<LiveRecommendHost>>>


    /**
     * 雇员方使用通话次数购买雇主联系方式
     */
    @POST("/worker/pay/payBuyEmployerPhoneWithCallPhoneCount")
    suspend fun payBuyEmployerPhoneWithCallPhoneCount(@Body json: JsonObject): Response<BaseResponseBean<PayPhoneStatusBean>>

    /**
     * 使用通话次数购买联系方式
     */
    @POST("/common/pay/payBuyPhoneWithCallPhoneCount")
    suspend fun payBuyPhoneWithCallPhoneCount(@Body json: JsonObject): Response<BaseResponseBean<PayPhoneStatusBean>>
}
