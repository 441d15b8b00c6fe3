/*
 * Models a single chat message as one flat, serializable data class whose fields cover every
 * message kind, with MessageType deciding which group of fields applies. Companion factories build
 * each kind with the matching type, placeholder text and send flags, and stamp the creation time.
 * The defaults for id, sender identity and role are computed each time an instance is constructed,
 * from the current login in AppManager. So any message built through this class, sent or received,
 * carries the local user's identity unless a caller passes other values. The unprefixed send,
 * sending, error, uploading and revoke properties are views over the is-prefixed flags and hold no
 * state of their own.
 */
package com.zaldero.app.chat.bean

import com.tencent.imsdk.v2.V2TIMMessage
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMd5
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.chat.bean.ChatMessageContentBean.ChatOrder
import com.zaldero.app.chat.bean.ChatMessageContentBean.CustomerServiceOrder
import com.zaldero.app.chat.bean.ChatMessageContentBean.EmployerOrder
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.enum_.MessageType
import java.io.Serializable
import java.util.UUID

/**
 * 单聊信息的数据模型，有待优化
 */
data class ChatMessageBean(
    var text: String?,
    var type: MessageType,
    var isSend: Boolean,
    var time: Long = 0L,
    var image: String? = null,                                  // 图片链接
    var imageWidth: Int = 0,                                    // 图片宽度
    var imageHeight: Int = 0,                                   // 图片高度
    var imageSize: Long = 0L,                                   // 图片大小
    var video: String? = null,                                  // 视频链接
    var videoTime: Long = 0L,                                   // 视频时长
    var voice: String? = null,                                  // 语音链接
    var voiceTime: Long = 0L,                                   // 语音时长
    var location: String? = null,                               // 地图
    var latitude: Double = 0.0,                                 // 纬度
    var longitude: Double = 0.0,                                // 经度
    var customerServiceOrder: CustomerServiceOrder? = null,     // 客服订单
    var employerOrder: EmployerOrder? = null,                   // 招工订单
    var communityOrders: List<CommunityOrderMultiEntity>? = null, // 聊天中嵌入的招工帖列表（一次可有多条）
    var chatOrder: ChatOrder? = null,                           // 聊天订单
    var callType: Int = 0,                                      // 音视频通话消息类型
    var callTime: Long = 0L,                                    // 音视频通话时长
    var liveChatRole: LiveChatRole = LiveChatRole.NONE,         // 直播间消息用户角色
    var liveSeatIndex: Int = -1,                                // 直播间消息上麦下标
    var liveSystemType: Int = 0,                                // 直播间系统消息类型
    var liveSystemName: String? = null,                         // 直播间系统消息主播名称
    var liveSystemSeatIndex: Int = 0,                           // 直播间系统消息上麦下标
    var liveUrgeCount: Int = 0,                                 // 直播间催单次数
    var adminTitle: String? = null,                             // 后台消息共用
    var adminContent: String? = null,
    var adminImage: String? = null,
    var adminUrl: String? = null,
    var adminType: String? = null,
    var adminExt: Map<String, Any?>? = null,
    var isShowTime: Boolean = false,
    var isSending: Boolean = false,                             // 消息发送中（发送状态）
    var isError: Boolean = false,                               // 消息发送失败（发送状态）
    var isUploading: Boolean = false,                           // 消息上传中
    var isRevoke: Boolean = false,                              // 消息已撤回
    var isGroup: Boolean = false,                               // 是否群聊消息
    var groupId: String? = null,                                // 群聊ID
    var groupName: String? = null,                              // 群聊名称
    var v2Message: V2TIMMessage? = null,
    var id: String = "${UUID.randomUUID()}/${System.currentTimeMillis()}".toMd5(),           // 消息ID，唯一值
    var sendTo: String? = null,                                 // 发送给对方的用户ID
    var sendUserId: String? = when (AppManager.mUserType) {     // 发送人的用户ID
        // These defaults are evaluated on every construction, not once. For example, a worker
        // login yields workerInfo.userId, while a null mUser or workerInfo gives null rather than
        // the else branch's empty string.
        RoleEnum.WORKER.role -> AppManager.mUser?.workerInfo?.userId         //  工人
        RoleEnum.EMPLOYER.role -> AppManager.mUser?.employerInfo?.userId    //  雇主
        RoleEnum.CUSTOMER_SERVICE.role -> AppManager.mUser?.customerServiceInfo?.userId         //  客服
        else -> ""
    },
    var sendUserName: String? = when (AppManager.mUserType) {   // 发送人的昵称
        // The nickname follows the same mUserType branch as sendUserId, so both describe the same
        // account.
        RoleEnum.WORKER.role -> AppManager.mUser?.workerInfo?.nickname       //  工人
        RoleEnum.EMPLOYER.role -> AppManager.mUser?.employerInfo?.nickname  //  雇主
        RoleEnum.CUSTOMER_SERVICE.role -> AppManager.mUser?.customerServiceInfo?.nickname  //客服
        else -> ""
    },
    var sendUserAvatar: String? = when (AppManager.mUserType) { // 发送人的头像
        // The avatar is resolved by the same rule, so a missing info object gives null here too.
        RoleEnum.WORKER.role -> AppManager.mUser?.workerInfo?.avatar         //  工人
        RoleEnum.EMPLOYER.role -> AppManager.mUser?.employerInfo?.avatar    //  雇主
        RoleEnum.CUSTOMER_SERVICE.role -> AppManager.mUser?.customerServiceInfo?.avatar  //客服
        else -> ""
    },
    var role: MessageRole = when (AppManager.mUserType) {
        // The role is derived from the same mUserType as the sender fields, so the two agree; an
        // unrecognised type maps to MessageRole.NONE.
        RoleEnum.WORKER.role -> MessageRole.WORKER      //  工人
        RoleEnum.EMPLOYER.role -> MessageRole.EMPLOYER  //  雇主
        RoleEnum.CUSTOMER_SERVICE.role -> MessageRole.CUSTOMER_SERVICE //客服
        else -> MessageRole.NONE
    }
) :
    Serializable {

    // The send/receive code names the state flags without the "is" prefix.
    var send: Boolean
        get() = isSend
        // JvmName is needed because this setter and the isSend constructor property would both
        // compile to setSend(boolean) on the JVM. Java callers use changeSend instead, while
        // Kotlin callers just assign send.
        @JvmName("changeSend") set(value) { isSend = value }
    var sending: Boolean
        get() = isSending
        // This has the same setter clash as send, here with isSending, so Java sees changeSending.
        @JvmName("changeSending") set(value) { isSending = value }
    // error, uploading and revoke follow the same pattern. They have no backing field, so they are
    // left out of equals, copy and serialization, and every write goes straight to the is-prefixed
    // flag.
    var error: Boolean
        get() = isError
        @JvmName("changeError") set(value) { isError = value }
    var uploading: Boolean
        get() = isUploading
        @JvmName("changeUploading") set(value) { isUploading = value }
    var revoke: Boolean
        get() = isRevoke
        @JvmName("changeRevoke") set(value) { isRevoke = value }

    /**
     * 直播间消息用户角色
     */
    enum class LiveChatRole(var role: Int) {
        /**
         * createLiveChat matches against this int; values other than 0 to 3 fall back to NONE.
         */
        NONE(0),
        CREATE(1),
        PRESENTER(2),
        ADMIN(3)
    }

    /**
     * 后台消息内容类型
     */
    enum class AdminMessageType(var type: String) {
        /**
         * Matching must use the type string, not the constant name, because several differ. For
         * example, ORDER_FAIL is "order_failed" and WORKER_VIEW_MY_ORDER is "worker_look_order";
         * compare adminType, which is a String, with type.
         */
        ORDER_CANCEL("order_cancel"),     //订单取消
        ORDER_FAIL("order_failed"),       //订单失败
        COMPLETED_ORDER("completed_order"),    //完成了一个订单
        NEW_ORDER("new_order"),        //新订单
        ARREARS("arrears"),                //欠费
        WORLD_VOICE("world_voice"),          //世界语
        ORDER_REPAYMENT_DEPOSIT("order_repayment_deposit"),  //订单退款保证金
        ORDER_REFRESH_WOKRER_LIST("refresh_worker_list"),  //订单刷新工人列表
        CALL_CUSTOMER_SERVICE_NO_REPLY("call_cs_no_reply"),  //客服未应答
        NEW_USER_REWARD_ARRIVAL("new_user_reward_arrival"),  //新用户奖励到账
        WORKER_OFFER_OR_GRAB_ORDER("worker_offer_order"),  //工人报价或抢单
        WORKER_VIEW_MY_ORDER("worker_look_order")  //工人查看我的订单
    }

    // Outgoing factories pass isSend = true and stamp time with the current clock. The ones for
    // text, media, location and live chat also set isSending, which marks the message as in
    // progress until other code clears the flag.
    companion object {

        /**
         * 创建发送文字消息
         */
        fun createSendText(to: String?, isGroup: Boolean, text: String?): ChatMessageBean {
            // The text is stored as given, including null. Only isSending is set, not isUploading,
            // because there is no media to upload.
            return ChatMessageBean(
                text, MessageType.CHAT_TEXT, true,
                time = System.currentTimeMillis(), isGroup = isGroup, isSending = true, sendTo = to
            )
        }

        /**
         * 创建发送图片消息
         */
        fun createSendImage(
            to: String?,
            isGroup: Boolean,
            url: String,
            width: Int,
            height: Int,
            size: Long
        ): ChatMessageBean {
            // text holds the fixed placeholder [图片] rather than content. isUploading starts true
            // alongside isSending, so the message counts as both uploading and sending until those
            // flags are cleared elsewhere. Width, height and size are stored unchanged.
            return ChatMessageBean(
                "[图片]", MessageType.CHAT_IMAGE, true, time = System.currentTimeMillis(),
                image = url, imageWidth = width, imageHeight = height, imageSize = size,
                isSending = true, isUploading = true, isGroup = isGroup, sendTo = to
            )
        }

        /**
         * 创建发送视频消息
         */
        fun createSendVideo(
            to: String?,
            isGroup: Boolean,
            url: String,
            duration: Long
        ): ChatMessageBean {
            // This uses the same flag pair as images; videoTime keeps whatever unit the caller
            // passes.
            return ChatMessageBean(
                "[视频]", MessageType.CHAT_VIDEO, true, time = System.currentTimeMillis(),
                video = url, videoTime = duration, isSending = true, isUploading = true, isGroup = isGroup, sendTo = to
            )
        }

        /**
         * 创建发送音频消息
         */
        fun createSendVoice(
            to: String?,
            isGroup: Boolean,
            url: String,
            duration: Long
        ): ChatMessageBean {
            // This mirrors createSendVideo: both isUploading and isSending start true, and
            // voiceTime is stored in the caller's unit.
            return ChatMessageBean(
                "[语音]", MessageType.CHAT_VOICE, true, time = System.currentTimeMillis(),
                voice = url, voiceTime = duration, isSending = true, isUploading = true, isGroup = isGroup, sendTo = to
            )
        }

        /**
         * 创建发送地图消息
         */
        fun createSendMap(
            to: String?,
            isGroup: Boolean,
            location: String?,
            latitude: Double,
            longitude: Double
        ): ChatMessageBean {
            // There is no upload step, so only isSending is set. Latitude and longitude are stored
            // as given, with no range check.
            return ChatMessageBean(
                "[地图]", MessageType.CHAT_MAP, true, time = System.currentTimeMillis(),
                location = location, latitude = latitude, longitude = longitude, isSending = true,
                isGroup = isGroup, sendTo = to
            )
        }

        /**
         * 创建发送订单接送地点消息
         */
        fun createSendOrderLocation(
            to: String?,
            isGroup: Boolean,
            location: String?,
            latitude: Double,
            longitude: Double
        ): ChatMessageBean {
            // The fields are identical to createSendMap; only the CHAT_ORDER_LOCATION type and the
            // placeholder differ, so renderers must tell the two apart by type.
            return ChatMessageBean(
                "[接送地点]",
                MessageType.CHAT_ORDER_LOCATION,
                true,
                time = System.currentTimeMillis(),
                location = location,
                latitude = latitude,
                longitude = longitude,
                isSending = true,
                isGroup = isGroup,
                sendTo = to
            )
        }

        /**
         * 创建快捷语音消息
         */
        fun createQuickVoice(title: String?, role: MessageRole, url: String?): ChatMessageBean {
            // No time is passed, so time stays 0L, and isSending stays false. role overrides the
            // login-derived default, but sender ID, name and avatar still come from the current
            // login.
            return ChatMessageBean(title, MessageType.CHAT_QUICK_VOICE, true, voice = url, role = role)
        }

        /**
         * 创建雇主当前在线哦~消息
         */
        fun createEmployerOnline(): ChatMessageBean {
            // This is a local notice. isSend is false and the fourth positional argument is time.
            // The message text lives in adminTitle and adminContent, and adminType is left null.
            return ChatMessageBean(
                "[系统消息]", MessageType.CHAT_ADMIN, false, System.currentTimeMillis(),
                adminTitle = "友情提示:雇主当前在线！", adminContent = "开始您的沟通之旅吧。"
            )
        }

        /**
         * 创建雇主当前不在线哦~消息
         */
        fun createEmployerOffline(): ChatMessageBean {
            // This has the same shape as createEmployerOnline and differs only in the admin title
            // and content.
            return ChatMessageBean(
                "[系统消息]", MessageType.CHAT_ADMIN, false, System.currentTimeMillis(),
                adminTitle = "友情提示:雇主当前不在线！", adminContent = "请留言吧。"
            )
        }

        /**
         * 创建客服提示消息
         */
        fun createCustomerServiceChat(): ChatMessageBean {
            // This is another local admin notice with isSend false; its prompt text is fixed in
            // adminTitle and adminContent.
            return ChatMessageBean(
                "[系统消息]", MessageType.CHAT_ADMIN, false, System.currentTimeMillis(),
                adminTitle = "友情提示: 请描述您的招工需求", adminContent = "您要招几个人，干什么活，有什么工人要求？蓝鲸客服将根据您的招工需求发布招工订单~"
            )
        }


        /**
         * 创建社群聊天中的订单列表消息
         */
        fun createCommunityOrderMessage(
            groupId: String,
            groupName: String?,
            orders: List<CommunityOrderMultiEntity>
        ): ChatMessageBean {
            // The message is built as received (isSend false) and carries the orders list. The
            // list is stored by reference, so later changes to it show through communityOrders.
            return ChatMessageBean(
                "[ 订单]",
                MessageType.CHAT_COMMUNITY_ORDERS,
                false,
                System.currentTimeMillis(),
                communityOrders = orders,
                groupId = groupId,
                groupName = groupName
            )
        }

        /**
         * 客服 -- 订单消息
         */
        fun createCustomerServiceOrder(
            to: String?,
            order: CustomerServiceOrder
        ): ChatMessageBean {
            // isSend is true, but unlike the text and media factories, isSending is not set, so
            // the message starts with no pending flag.
            return ChatMessageBean(
                "[订单]", MessageType.CHAT_CUSTOMER_SERVICE_ORDER, true,
                time = System.currentTimeMillis(), customerServiceOrder = order, sendTo = to
            )
        }

        /**
         * 雇主 -- 订单消息
         */
        fun createEmployerOrder(
            to: String?,
            order: EmployerOrder
        ): ChatMessageBean {
            // This matches createCustomerServiceOrder except that the order goes into
            // employerOrder under CHAT_EMPLOYER_ORDER.
            return ChatMessageBean(
                "[订单]", MessageType.CHAT_EMPLOYER_ORDER, true,
                time = System.currentTimeMillis(), employerOrder = order, sendTo = to
            )
        }

        /**
         * 创建语音通话消息
         */
        fun createVoiceCall(to: String?, type: Int, duration: Long = 0L): ChatMessageBean {
            // type goes to callType and duration to callTime, which defaults to 0L. Like the order
            // factories, the message is marked sent without isSending.
            return ChatMessageBean(
                "[语音通话]", MessageType.CHAT_VOICE_CALL, true, time = System.currentTimeMillis(),
                callType = type, callTime = duration, sendTo = to
            )
        }

        /**
         * 创建视频通话消息
         */
        fun createVideoCall(to: String?, type: Int, duration: Long = 0L): ChatMessageBean {
            // This has the same fields and flags as createVoiceCall; only the type CHAT_VIDEO_CALL
            // and the placeholder differ.
            return ChatMessageBean(
                "[视频通话]",
                MessageType.CHAT_VIDEO_CALL,
                true,
                time = System.currentTimeMillis(),
                callType = type,
                callTime = duration,
                sendTo = to
            )
        }

        /**
         * 创建直播间聊天消息
         */
        fun createLiveChat(
            to: String?,
            text: String?,
            role: Int,
            seatIndex: Int
        ): ChatMessageBean {
            // The role int maps through LiveChatRole: for example, 3 gives ADMIN and 9 gives NONE.
            // isGroup is always true here, and seatIndex is stored unchanged.
            return ChatMessageBean(
                text, MessageType.LIVE_CHAT, true,
                System.currentTimeMillis(),
                liveChatRole = LiveChatRole.values().find { it.role == role } ?: LiveChatRole.NONE,
                liveSeatIndex = seatIndex, isSending = true, isGroup = true, sendTo = to
            )
        }

        /**
         * 创建直播间催单消息
         */
        fun createLiveUrge(count: Int): ChatMessageBean {
            // The message has no recipient, and only the count and time are set. isSending stays
            // false.
            return ChatMessageBean(
                "", MessageType.LIVE_URGE, true, time = System.currentTimeMillis(),
                liveUrgeCount = count
            )
        }
    }


}
