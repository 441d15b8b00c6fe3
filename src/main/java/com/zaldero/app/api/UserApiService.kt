/*
 * Declares the Retrofit endpoints for accounts, logins and third-party binding, profile and home
 * pages, wallets, withdrawals, payments, group chats, complaints and app metadata. Most of them
 * post a Gson JsonObject that the caller assembles. All but the two order-count calls are suspend
 * functions returning Response<BaseResponseBean<T>>, so a coroutine caller checks the HTTP status
 * first and then the wrapper. Many operations come in worker and employer pairs that differ only
 * in the /worker or /employer path prefix and share one result type. No headers are declared here,
 * so any session credential has to be added by the client that creates this interface.
 */
package com.zaldero.app.api

import com.google.gson.JsonObject
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.AliLoginBean
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.base.bean.chat.GroupChatInfoBean
import com.zaldero.app.base.bean.chat.JoinGroupBean
import com.zaldero.app.base.bean.home.UserBindTypeBean
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.bean.wallet.CapitalDetailBean
import com.zaldero.app.base.bean.wallet.CapitalListBean
import com.zaldero.app.base.bean.wallet.CouponListBean
import com.zaldero.app.base.bean.wallet.OfferPayInfoBean
import com.zaldero.app.base.bean.wallet.WalletHomeBean
import com.zaldero.app.base.bean.wallet.WithdrawalInfoBean
import com.zaldero.app.bean.AlipayAccessTokenBean
import com.zaldero.app.bean.CommonProblemBean
import com.zaldero.app.bean.CreditVoucherBean
import com.zaldero.app.bean.HomePageBean
import com.zaldero.app.bean.LiveRoomBean
import com.zaldero.app.bean.ProcessingResultsBean
import com.zaldero.app.bean.ProcessingResultsPicBean
import com.zaldero.app.bean.QuickRegistryBean
import com.zaldero.app.bean.RealNameInfoBean
import com.zaldero.app.bean.RegistryBean
import com.zaldero.app.bean.VersionBean
import com.zaldero.app.bean.WithdrawalRecordBean
import com.zaldero.app.employer.bean.my.EmployerInfoBean
import com.zaldero.app.worker.bean.MyInfoBean
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Every path here starts with "/", so Retrofit resolves it against the host of the base URL and
 * drops any path segment the base URL carries. Bodies are plain JsonObject, so nothing at compile
 * time checks the keys or value types a request carries; a misspelled or missing key reaches the
 * server unchanged. Passing a worker-shaped body to an employer path is likewise not prevented
 * here.
 */
interface UserApiService {
    /**
     * A suspend function returning Response does not throw on a non-2xx status. It returns with
     * isSuccessful false and a null body, while connection or I/O failures still surface as
     * exceptions from the call. The Any type argument gives the payload no declared shape, so a
     * caller can only read it generically.
     */
    @POST("/common/user/sendSms")
    suspend fun sendCode(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * login, oneKeyLogin, phoneOneKeyLogin, wechatLogin, wechatBind and aliPayBind all decode into
     * LoginBean. A single handler for the logged-in result can therefore consume the reply of any
     * of them.
     */
    @POST("/common/user/login")
    suspend fun login(@Body body: JsonObject): Response<BaseResponseBean<LoginBean>>

    /**
     * This call yields RegistryBean, while quickRegistry yields QuickRegistryBean. The two
     * registration replies therefore cannot be handled by the same typed code without mapping one
     * onto the other.
     */
    @POST("/common/user/registry")
    suspend fun userRegister(@Body body: JsonObject): Response<BaseResponseBean<RegistryBean>>

    /**
     * Nothing in the interface links this check to sendCode. Any relation between the two requests
     * is carried only in the body fields the caller puts into each JsonObject.
     */
    @POST("/common/user/checkSms")
    suspend fun verificationCode(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * retrievePassword, updatePassword and password/edit are three separate paths. All three take
     * an untyped body and return Any, so calling the wrong method still compiles and simply posts
     * to a different endpoint.
     */
    @POST("/common/user/retrievePassword")
    suspend fun findPassword(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * The payload is typed Any, so success can only be judged from the HTTP status and the
     * wrapper, not from a typed result.
     */
    @POST("/common/user/updatePassword")
    suspend fun alterLoginPassWord(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * This is a separate path from the login-password update. A body built for updatePassword is
     * not rejected here if sent to it.
     */
    @POST("/common/user/updatePayPassword")
    suspend fun alterPayPassword(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Like the other account updates, it takes an untyped body and returns an Any payload. Callers
     * get no typed confirmation of the new value.
     */
    @POST("/common/user/updatePhone")
    suspend fun alterPhone(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * password/edit is a different path from updatePassword, although both accept any JsonObject
     * and return Any. Which one a screen calls decides the server endpoint reached.
     */
    @POST("/common/user/password/edit")
    suspend fun changePassword(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    @POST("/common/user/getRandomNickname")
    suspend fun getRandomName(): Response<BaseResponseBean<String>>

    /**
     * The reply decodes into QuickRegistryBean, not the RegistryBean used by userRegister.
     */
    @POST("/common/user/quickRegistry")
    suspend fun quickRegistry(@Body body: JsonObject): Response<BaseResponseBean<QuickRegistryBean>>

    /**
     * The result arrives as the wrapper's Boolean payload. A caller therefore has to read that
     * value, beyond the HTTP status, to learn the outcome.
     */
    @POST("/common/user/realNameAuthentication")
    suspend fun realName(@Body body: JsonObject): Response<BaseResponseBean<Boolean>>

    /**
     * 账号密码一键登录
     */
    @POST("/common/user/phoneLoginOrRegister")
    suspend fun oneKeyLogin(@Body body: JsonObject): Response<BaseResponseBean<LoginBean>>

    /**
     * 手机号一键登录
     */
    @POST("/common/user/phoneOneKeyLogin")
    suspend fun phoneOneKeyLogin(@Body body: JsonObject): Response<BaseResponseBean<LoginBean>>

    /**
     * 获取工人我的页面信息
     */
    @POST("/worker/mine/getWorkerMyPageInfo")
    suspend fun getWorkerInfo(): Response<BaseResponseBean<MyInfoBean>>

    /**
     * 获取雇主我的页面信息
     */
    @GET("/employer/mine/getEmployerMyPageInfo")
    suspend fun getEmployerInfo(): Response<BaseResponseBean<EmployerInfoBean>>

    /**
     * 获取工人实名信息
     */
    @POST("/worker/mine/getWorkerMyPageInfo")
    suspend fun getWorkerRealNameInfo(): Response<BaseResponseBean<RealNameInfoBean>>

    /**
     * 获取雇主实名信息
     */
    @GET("/employer/mine/getEmployerMyPageInfo")
    suspend fun getEmployerRealNameInfo(): Response<BaseResponseBean<RealNameInfoBean>>

    /**
     * 工人好评/评价
     */
    @POST("/worker/mine/getWorkerHomePage")
    suspend fun getWorkerHomePageInfo(@Body body: JsonObject): Response<BaseResponseBean<HomePageBean>>

    /**
     * 雇主好评/评价
     */
    @POST("/employer/mine/getEmployerHomePage")
    suspend fun getEmployerHomePageInfo(@Body body: JsonObject): Response<BaseResponseBean<HomePageBean>>

    /**
     * 工人信用分明细
     */
    @POST("/worker/mine/listCreditScoreDetail")
    suspend fun getWorkerCreditScoreDetail(): Response<BaseResponseBean<CreditVoucherBean>>

    /**
     * 雇主信用分明细
     */
    @POST("/employer/mine/listCreditScoreDetail")
    suspend fun getEmployerCreditScoreDetail(): Response<BaseResponseBean<CreditVoucherBean>>

    /**
     * 工人获取钱包信息和提现记录
     */
    @POST("/worker/mine/getWalletInfo")
    suspend fun getWalletInfo(): Response<BaseResponseBean<WalletHomeBean>>

    /**
     * 雇主获取钱包信息
     */
    @POST("/employer/mine/getWalletInfo")
    suspend fun getEmployerWalletInfo(): Response<BaseResponseBean<WalletHomeBean>>

    /**
     * 工人获取钱包明细
     */
    @POST("/worker/mine/listWalletDetail")
    suspend fun getListWalletDetail(@Body json: JsonObject): Response<BaseResponseBean<List<CapitalListBean>>>

    /**
     * 雇主获取钱包明细
     */
    @POST("/employer/mine/listWalletDetail")
    suspend fun getEmployerListWalletDetail(@Body json: JsonObject): Response<BaseResponseBean<List<CapitalListBean>>>

    /**
     * 工人获取钱包明细详情
     */
    @POST("/worker/mine/getWalletDetail")
    suspend fun getWalletDetail(@Body json: JsonObject): Response<BaseResponseBean<CapitalDetailBean>>

    /**
     * 雇主获取钱包明细详情
     */
    @POST("/employer/mine/getWalletDetail")
    suspend fun getEmployerWalletDetail(@Body json: JsonObject): Response<BaseResponseBean<CapitalDetailBean>>

    /**
     * 工人优惠券列表
     */
    @POST("/worker/mine/listCoupon")
    suspend fun getListCoupon(@Body json: JsonObject): Response<BaseResponseBean<CouponListBean>>

    /**
     * 雇主优惠券列表
     */
    @POST("/employer/mine/listCoupon")
    suspend fun getEmployerListCoupon(@Body json: JsonObject): Response<BaseResponseBean<CouponListBean>>

    /**
     * 工人申请提现
     */
    @POST("/worker/pay/applyWithdraw")
    suspend fun applyWithdraw(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 雇主申请提现
     */
    @POST("/employer/pay/applyWithdraw")
    suspend fun applyWithdrawEmployer(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 工人更新个人信息
     */
    @POST("/worker/mine/updateWorkerInfo")
    suspend fun updateWorkerInfo(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 雇主更新个人信息
     */
    @POST("/employer/mine/updateEmployerInfo")
    suspend fun updateEmployerInfo(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * 获取bindToWeChat返回信息
     */
    @POST("/common/user/getOpenIdByCode")
    suspend fun getWechatOpenid(@Body body: JsonObject): Response<BaseResponseBean<String>>

    /**
     * 绑定微信返回用户信息
     */
    @POST("/common/user/bindToWeChat")
    suspend fun wechatBind(@Body body: JsonObject): Response<BaseResponseBean<LoginBean>>

    /**
     * 微信登录
     */
    @POST("/common/user/appWeChatLogin")
    suspend fun wechatLogin(@Body body: JsonObject): Response<BaseResponseBean<LoginBean>>

    /**
     * 设置获取绑定支付宝授权码
     */
    @POST("/common/user/onlyBindToAlipay")
    suspend fun settingAlipayBind(@Body body: JsonObject): Response<BaseResponseBean<String>>

    /**
     * 设置页面绑定微信
     */
    @POST("/common/user/appBindToWeChat")
    suspend fun settingWechatBind(@Body body: JsonObject): Response<BaseResponseBean<Boolean>>

    /**
     * 支付宝绑定（登录接口返回用户信息）
     */
    @POST("/common/user/bindToAlipay")
    suspend fun aliPayBind(@Body body: JsonObject): Response<BaseResponseBean<LoginBean>>

    /**
     * This posts to the same path as aliPayLogin. The only difference is the type the converter
     * decodes the reply into: AlipayAccessTokenBean here, AliLoginBean there. Choosing between the
     * two methods changes the parsing, not the request.
     */
    @POST("/common/user/getAlipayAccessToken")
    suspend fun getAlipayAccessToken(@Body body: JsonObject): Response<BaseResponseBean<AlipayAccessTokenBean>>

    /**
     *获取用户绑定类型
     */
    @POST("/common/user/getUserBindingStatus")
    suspend fun getUserBindType(): Response<BaseResponseBean<UserBindTypeBean>>

    /**
     * 支付宝登录
     */
    @POST("/common/user/getAlipayAccessToken")
    suspend fun aliPayLogin(@Body body: JsonObject): Response<BaseResponseBean<AliLoginBean>>

    /**
     * 获取通用问题和帮助
     */
    @POST("/hutu/hutu/listAllQa")
    suspend fun getCommonProblem(@Body json: JsonObject): Response<BaseResponseBean<List<CommonProblemBean>>>

    /**
     * 意见反馈
     */
    @POST("/hutu/hutu/feedback")
    suspend fun suggestionFeedback(@Body body: JsonObject): Response<BaseResponseBean<Boolean>>

    /**
     * app获得注册人数
     */
    @POST("/common/user/getRegisterCount")
    suspend fun getRegisterCount(): Response<BaseResponseBean<String>>

    /**
     * 获取最新版本
     */
    @POST("/hutu/hutu/getNewestAppVersion")
    suspend fun getVersion(@Body json: JsonObject): Response<BaseResponseBean<VersionBean>>

    /**
     * 获取雇主进行中订单
     */
    @POST("/employer/order/getOrderReminderNum")
    fun getEmployerOrderNum(@Body body: JsonObject): Call<JsonObject?>

    /**
     * 获取工人进行中订单
     */
    @POST("/worker/order/getOrderReminderNum")
    fun getWorkerOrderNum(@Body body: JsonObject): Call<JsonObject?>

    /**
     * 工人获取提现信息
     */
    @POST("/worker/pay/getWithdrawInfo")
    suspend fun getWithdrawInfo(): Response<BaseResponseBean<WithdrawalInfoBean>>

    /**
     * 雇主获取提现信息
     */
    @POST("/employer/pay/getWithdrawInfo")
    suspend fun getEmployerWithdrawInfo(): Response<BaseResponseBean<WithdrawalInfoBean>>

    /**
     * 工人获取提现记录
     */
    @POST("/worker/mine/withdrawRecord")
    suspend fun getWithdrawRecord(): Response<BaseResponseBean<WithdrawalRecordBean>>

    /**
     * 雇主获取提现记录
     */
    @POST("/employer/mine/withdrawRecord")
    suspend fun getEmployerWithdrawRecord(): Response<BaseResponseBean<WithdrawalRecordBean>>

    /**
     * The worker recharge yields PayInfoBean, the same type as the employer recharge and
     * submitOfferCouponPayInfo. One handler can consume the payment details from any of the three.
     */
    @POST("/worker/pay/rechargeWallet")
    suspend fun rechargeWallet(@Body json: JsonObject): Response<BaseResponseBean<PayInfoBean>>

    /**
     * This is identical to rechargeWallet apart from the /employer prefix. The body is equally
     * untyped, so the caller must send the fields the employer path expects.
     */
    @POST("/employer/pay/rechargeWallet")
    suspend fun rechargeEmployerWallet(@Body json: JsonObject): Response<BaseResponseBean<PayInfoBean>>

    /**
     * There is no body, so it is sent as an empty POST. Only the /worker path exists for
     * offer-coupon payment info in this interface.
     */
    @POST("/worker/pay/getOfferCouponPayInfo")
    suspend fun getOfferCouponPayInfo(): Response<BaseResponseBean<OfferPayInfoBean>>

    /**
     * It returns PayInfoBean like the wallet recharges, so its reply can go through the same
     * payment handling. It is usually preceded by getOfferCouponPayInfo, but nothing here enforces
     * that order.
     */
    @POST("/worker/pay/submitOfferCouponPayInfo")
    suspend fun submitOfferCouponPayInfo(@Body json: JsonObject): Response<BaseResponseBean<PayInfoBean>>

    /**
     * 获取推荐群聊列表
     */
    @POST("/common/chatCommunityGroup/listRecommendCommunityGroups")
    suspend fun getRecommendGroups(@Body body: JsonObject?): Response<BaseResponseBean<GroupChatInfoBean>>

    /**
     * 获取附近群聊列表
     */
    @POST("/common/chatCommunityGroup/listNearbyCommunityGroups")
    suspend fun getCommunityGroups(@Body body: JsonObject?): Response<BaseResponseBean<GroupChatInfoBean>>

    /**
     * 获取标签群聊列表
     */
    @POST("/common/chatCommunityGroup/listLabelCommunityGroups")
    suspend fun getLabelOfGroups(@Body body: JsonObject?): Response<BaseResponseBean<GroupChatInfoBean>>

    /**
     * 加入群聊
     */
    @POST("/common/chatCommunityGroup/joinTheCommunityGroup")
    suspend fun joinGroup(@Body body: JsonObject): Response<BaseResponseBean<JoinGroupBean>>

    /**
     * 获取我的创建群聊列表
     */
    @POST("/common/chatCommunityGroup/listMyCreateCommunityGroups")
    suspend fun getMyCreateGroups(): Response<BaseResponseBean<GroupChatInfoBean>>

    /**
     * 获取我的群聊列表
     */
    @POST("/common/chatCommunityGroup/listMyCommunityGroups")
    suspend fun getMyCommunityGroups(@Body body: JsonObject?): Response<BaseResponseBean<GroupChatInfoBean>>

    /**
     *  工人处理结果详情
     */
    @POST("/hutu/hutu/getProcessingResults")
    suspend fun getProcessingResults(@Body json: JsonObject): Response<BaseResponseBean<ProcessingResultsPicBean>>

    /**
     *  举报用户
     */
    @POST("/hutu/hutu/complainIm")
    suspend fun reportUser(@Body body: JsonObject): Response<BaseResponseBean<Boolean>>
    /**
     * 解绑微信
     */
    @POST("/common/user/unBindToWeChat")
    suspend fun unBindWeChat(): Response<BaseResponseBean<Boolean>>

    /**
     * 解绑支付宝
     */
    @POST("/common/user/unBindToAlipay")
    suspend fun unBindAlipay(): Response<BaseResponseBean<Boolean>>

  /**
   *  雇主看自己发布的活动
   */
  @POST("/employer/mine/listMyLiveRooms")
  suspend fun employerGetMyLiveRoom(@Body json: JsonObject): Response<BaseResponseBean<List<LiveRoomBean>>>

  /**
   *  工人看自己参与的活动
   */
  @POST("/worker/mine/listMyLiveRooms")
  suspend fun workerGetMyLiveRoom(@Body json: JsonObject): Response<BaseResponseBean<List<LiveRoomBean>>>

  /**
   *   人脸识别
   */
  @POST("/hutu/hutu/faceIdentification")
  suspend fun faceIdentification(@Body json: JsonObject): Response<BaseResponseBean<Boolean>>

  /**
   *    工人查看投诉处理结果详情
   */
  @POST("/worker/mine/getComplaintDetail")
  suspend fun workerGetProcessingResults(@Body json: JsonObject): Response<BaseResponseBean<ProcessingResultsBean>>

  /**
   *    雇主查看处理结果详情
   */
  @POST("/employer/mine/getComplaintDetail")
  suspend fun employerGetProcessingResults(@Body json: JsonObject): Response<BaseResponseBean<ProcessingResultsBean>>

}
