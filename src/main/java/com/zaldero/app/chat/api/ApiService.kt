/*
 * Declares the Retrofit calls the chat screens use for common words, customer-service status and
 * auto replies, order quotes, pinned messages, online status and community groups. Every method is
 * a suspend function that posts to a fixed path and returns a Response wrapping BaseResponseBean,
 * so callers run it inside a coroutine and check the HTTP result before the envelope. Most bodies
 * are caller-built Gson JsonObjects whose field names nothing checks here. createCommunity and
 * updateCommunity send a CommunitySettingBean instead, and getCommunityConfig sends no body.
 */
package com.zaldero.app.chat.api

import com.google.gson.JsonObject
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.chat.bean.AutoReplyBean
import com.zaldero.app.chat.bean.ChatGroupMemberBean
import com.zaldero.app.chat.bean.ChatOnlineBean
import com.zaldero.app.chat.bean.ChatOrderDetailBean
import com.zaldero.app.chat.bean.ChatQuickVoiceBean
import com.zaldero.app.chat.bean.ChatTopContentBean
import com.zaldero.app.chat.bean.ChatWorkerBean
import com.zaldero.app.chat.bean.CommonWordBean
import com.zaldero.app.chat.bean.CommunityMembersBean
import com.zaldero.app.chat.bean.CommunityOrderBean
import com.zaldero.app.chat.bean.CommunitySettingBean
import com.zaldero.app.chat.bean.OfferApplyBean
import com.zaldero.app.chat.bean.StatusBean

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit builds the implementation at runtime. Because every path begins with a slash, each one
 * resolves from the host root of the base URL and drops any path segment the base URL carries.
 * With Response as the return type, non-2xx replies come back as values instead of throwing, while
 * network failures still throw.
 */
interface ApiService {
    //保存常用语
    @POST("/common/chatUser/saveChatCommonWords")
    suspend fun addCommonWord(@Body body: JsonObject): Response<BaseResponseBean<String>>

    /**
     * Loads a customer-service order into OrderInfoBean from the shared base order package rather
     * than a chat bean, so changes to that class affect this call too.
     */
    @POST("/common/customerService/getCustomerServiceOrder")
    suspend fun getCustomerServiceOrderDetail(@Body body: JsonObject): Response<BaseResponseBean<OrderInfoBean>>

    /**
     * Fetches the workers tied to concluding an order as a list of ChatWorkerBean; the request
     * fields come entirely from the caller's JSON.
     */
    @POST("/common/chatOrder/concludeOrderWorkerList")
    suspend fun getWorkers(@Body body: JsonObject): Response<BaseResponseBean<List<ChatWorkerBean>>>

    //获取群订单详情
    @POST("/common/chatGroup/getGroupOrderInfo")
    suspend fun getOrderDetail(@Body body: JsonObject): Response<BaseResponseBean<ChatOrderDetailBean>>

    //获取置顶内容
    @POST("/common/chatGroup/getToppingMessage")
    suspend fun getTops(@Body body: JsonObject): Response<BaseResponseBean<ChatTopContentBean>>

    //获取报价详情
    @POST("/worker/order/offerOrderApply")
    suspend fun offerOrderApply(@Body body: JsonObject): Response<BaseResponseBean<OfferApplyBean>>

    //报价
    @POST("/worker/order/offer")
    suspend fun orderOffer(@Body body: JsonObject): Response<BaseResponseBean<String>>

    //删除常用语
    @POST("/common/chatUser/deleteChatCommonWords")
    suspend fun deleteCommonWord(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    //更新报价状态
    @POST("/worker/order/updateOfferStatus")
    suspend fun orderUpdateOfferStatus(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    //取消置顶接口
    @POST("/common/chatGroup/deleteToppingMessage")
    suspend fun deleteTop(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Pins a message; getTops reads pinned content back and deleteTop unpins it, so these three
     * share the chatGroup pinning endpoints.
     */
    @POST("/common/chatGroup/topMessage")
    suspend fun contentTop(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Submits a report built by the caller; its path sits outside the common and worker prefixes
     * used by every other call here.
     */
    @POST("/hutu/hutu/complainIm")
    suspend fun report(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    /**
     * Posts to the topMap endpoint next to contentTop; the payload is typed Any, so callers act
     * only on the envelope, not on returned data.
     */
    @POST("/common/chatGroup/topMap")
    suspend fun mapTop(@Body body: JsonObject): Response<BaseResponseBean<Any>>


    //快捷语音
    @POST("/common/chatUser/getChatShortcutOperationList")
    suspend fun getQuickVoice(@Body body: JsonObject): Response<BaseResponseBean<List<ChatQuickVoiceBean>>>

    //状态查询
    @POST("/common/customerService/getCustomerServiceStatus")
    suspend fun getCustomerServiceStatus(@Body json: JsonObject): Response<BaseResponseBean<StatusBean>>

    //切换状态
    @POST("/common/customerService/updateCustomerServiceStatus")
    suspend fun changeCustomerServiceStatus(@Body json: JsonObject): Response<BaseResponseBean<Any>>

    //获取自动回复内容
    @POST("/common/chatUser/getCustomerServiceAutoReply")
    suspend fun getCustomerServiceAutoReply(@Body body: JsonObject): Response<BaseResponseBean<AutoReplyBean>>

    //修改自动回复内容
    @POST("/common/chatUser/setUpCustomerServiceAutoReply")
    suspend fun setCustomerServiceAutoReply(@Body body: JsonObject): Response<BaseResponseBean<Any>>

    //获取常用语
    @POST("/common/chatUser/getChatCommonWords")
    suspend fun getCommonWords(@Body body: JsonObject): Response<BaseResponseBean<List<CommonWordBean>>>

    //查询在线状态
    @POST("/common/chat/queryStateBatch")
    suspend fun getOnlineStatus(@Body body: JsonObject): Response<BaseResponseBean<ChatOnlineBean>>

    //获取群组设置
    @POST("/common/chatCommunityGroup/getCommunityGroupSetting")
    suspend fun getCommunityConfig(): Response<BaseResponseBean<CommunitySettingBean>>

    //获取群组详情
    @POST("/common/chatCommunityGroup/getCommunityGroupInfo")
    suspend fun getCommunityGroupInfo(@Body json: JsonObject): Response<BaseResponseBean<CommunitySettingBean>>

    //群历史单
    @POST("/common/chatCommunityGroup/getCommunityGroupHistoryOrderList")
    suspend fun getCommunityHistoryOrders(@Body json: JsonObject): Response<BaseResponseBean<List<CommunityOrderBean>>>

    /**
     * Returns the same list of CommunityOrderBean as getCommunityHistoryOrders, so both results
     * can be parsed and shown the same way.
     */
    @POST("/common/chatCommunityGroup/summaryOfThisGroup")
    suspend fun summaryOfThisGroup(@Body json: JsonObject): Response<BaseResponseBean<List<CommunityOrderBean>>>

    //获取群成员
    @POST("/common/chatCommunityGroup/listCommunityGroupMembersBase")
    suspend fun getGroupMembers(@Body json: JsonObject): Response<BaseResponseBean<List<ChatGroupMemberBean>>>

    //获取群成员
    @POST("/common/chatCommunityGroup/listCommunityGroupMembers")
    suspend fun getGroupMembersData(@Body json: JsonObject): Response<BaseResponseBean<CommunityMembersBean>>

    //创建群
    @POST("/common/chatCommunityGroup/createCommunityGroup")
    suspend fun createCommunity(@Body bean: CommunitySettingBean): Response<BaseResponseBean<String>>

    //更新群
    @POST("/common/chatCommunityGroup/updateCommunityGroupInfo")
    suspend fun updateCommunity(@Body bean: CommunitySettingBean): Response<BaseResponseBean<Boolean>>

    /**
     * Posts the caller's JSON to the group quit endpoint and reads a Boolean; quitCommunity below
     * targets the same path with the same signature.
     */
    @POST("/common/chatCommunityGroup/quitTheCommunityGroup")
    suspend fun quitGroupMembers(@Body json: JsonObject): Response<BaseResponseBean<Boolean>>

    //退出群
    @POST("/common/chatCommunityGroup/quitTheCommunityGroup")
    suspend fun quitCommunity(@Body json: JsonObject): Response<BaseResponseBean<Boolean>>

}
