/*
 * Builds and carries outgoing chat message payloads: a sender User plus a typed Message whose
 * content may be text, a map point, media, an order card, a call record or a live-room item. Every
 * factory in the companion first asks getIdAndChatType for the conversation id and chat type. It
 * then wraps a MessageType code, the content and that pair in a Message, and returns the bean with
 * a null user. User defaults read AppManager's current role and profile at construction time, and
 * ChatOrder turns its order fields into Chinese display strings. Every type declares
 * java.io.Serializable, so a whole bean can be serialized as one object graph.
 */
package com.zaldero.app.chat.bean

import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.enum_.MessageType

import java.io.Serializable
import java.math.BigDecimal

/**
 * Generic over the content type T, so each factory's return type records what Message.content
 * holds. For Java serialization to succeed at runtime, the actual content object must itself be
 * serializable; String and the nested classes declared here qualify.
 */
data class ChatMessageContentBean<T>(
    /**发送消息的用户信息*/
    var user: User? = User(),
    /**发送消息*/
    var message: Message<T>? = null
) : Serializable {

    /**
     * Each factory passes null for user explicitly, so the User() default is not applied and the
     * returned bean has user == null until something assigns it.
     */
    companion object {
        /**
         * 获取会话id和聊天类型(userId为空时为群聊)
         * @param userId
         * @param groupId
         */
        private fun getIdAndChatType(userId: String?, groupId: String?): Pair<String, Int> {
            // A null or empty userId selects group chat: the id is groupId, or an empty string
            // when groupId is null, and the type is 2. For example, userId null with groupId "g1"
            // gives ("g1", 2).
            return if (userId.isNullOrEmpty()) {
                Pair(groupId ?: "", 2)
            } else {
                // A non-empty userId is only tested, never copied into the result: userId "a" and
                // userId "b" both give (ChatManager.getLoginUser(), 1).
                Pair(ChatManager.getLoginUser(), 1)
            }
        }

        /** 发送文字消息 */
        fun createTextMessage(
            userId: String?,
            groupId: String?,
            text: String
        ): ChatMessageContentBean<String> {
            // Splits the pair into the conversation id and chat type (1 p2p, 2 team). The same
            // three steps open every factory below, so a change to how ids are resolved belongs in
            // getIdAndChatType rather than in each factory.
            val pair = getIdAndChatType(userId, groupId)
            var id: String = pair.first
            var chatType: Int = pair.second

            // The text becomes Message.content unchanged, and MessageType.CHAT_TEXT.type is the
            // code stored in Message.type.
            return ChatMessageContentBean(
                null,
                Message(MessageType.CHAT_TEXT.type, text, id, chatType)
            )
        }

        /** 地图消息*/
        fun createMapMessage(
            userId: String?,
            groupId: String?,
            text: ChatMessageContentBean.Map
        ): ChatMessageContentBean<Map> {
            val pair = getIdAndChatType(userId, groupId)
            var id: String = pair.first
            var chatType: Int = pair.second

            // The content here is the nested ChatMessageContentBean.Map (address, latitude,
            // longitude), not a Kotlin collection.
            return ChatMessageContentBean(
                null,
                Message(MessageType.CHAT_MAP.type, text, id, chatType)
            )
        }

        /** 图片消息*/
        fun createImageMessage(
            userId: String?,
            groupId: String?,
            text: String
        ): ChatMessageContentBean<String> {
            val pair = getIdAndChatType(userId, groupId)
            var id: String = pair.first
            var chatType: Int = pair.second

            // An image is carried as a String, the same shape as a text message, so only the
            // CHAT_IMAGE code tells the two apart.
            return ChatMessageContentBean(
                null,
                Message(MessageType.CHAT_IMAGE.type, text, id, chatType)
            )
        }

        /** 视频消息*/
        fun createVideoMessage(
            userId: String?,
            groupId: String?,
            text: ChatMessageContentBean.Media
        ): ChatMessageContentBean<Media> {
            val pair = getIdAndChatType(userId, groupId)
            var id: String = pair.first
            var chatType: Int = pair.second

            // Video and voice messages share the Media content type, so a receiver has to branch
            // on Message.type to tell them apart.
            return ChatMessageContentBean(
                null,
                Message(MessageType.CHAT_VIDEO.type, text, id, chatType)
            )
        }

        /**
         * 语音消息
         * @param userId
         * @param groupId
         * @param text
         * */
        fun createVoiceMessage(
            userId: String?,
            groupId: String?,
            text: ChatMessageContentBean.Media
        ): ChatMessageContentBean<Media> {
            val pair = getIdAndChatType(userId, groupId)
            var id: String = pair.first
            var chatType: Int = pair.second

            // Same Media payload as createVideoMessage; only the CHAT_VOICE code differs.
            return ChatMessageContentBean(
                null,
                Message(MessageType.CHAT_VOICE.type, text, id, chatType)
            )
        }

        /**
         * 位置信息
         * @param userId
         * @param groupId
         * @param text
         * */
        fun createOrderLocationMessage(
            userId: String?,
            groupId: String?,
            text: ChatMessageContentBean.Map
        ): ChatMessageContentBean<Map> {
            val pair = getIdAndChatType(userId, groupId)
            var id: String = pair.first
            var chatType: Int = pair.second

            // Same Map payload as createMapMessage but tagged CHAT_ORDER_LOCATION, so the two
            // differ only in Message.type.
            return ChatMessageContentBean(
                null,
                Message(MessageType.CHAT_ORDER_LOCATION.type, text, id, chatType)
            )
        }

        /**
         * 置顶
         * @param userId
         * @param groupId
         * */
        fun createTopMessage(
            userId: String?,
            groupId: String?
        ): ChatMessageContentBean<String> {
            val pair = getIdAndChatType(userId, groupId)
            var id: String = pair.first
            var chatType: Int = pair.second

            // A pin-to-top message carries no payload: content is an empty string and the type
            // code alone conveys the action.
            return ChatMessageContentBean(
                null,
                Message(MessageType.CHAT_TOP.type, "", id, chatType)
            )
        }

        /**
         * 快捷语音
         * @param userId
         * @param groupId
         * @param title
         * @param role
         * @param url
         * */
        fun createQuickVoiceMessage(
            userId: String?,
            groupId: String?,
            title: String?,
            role: String?,
            url: String?
        ): ChatMessageContentBean<QuickVoice> {
            val pair = getIdAndChatType(userId, groupId)
            var id: String = pair.first
            var chatType: Int = pair.second

            // The three nullable arguments go into QuickVoice as given, with no checks, so any of
            // them may be null in the sent content.
            return ChatMessageContentBean(
                null,
                Message(
                    MessageType.CHAT_QUICK_VOICE.type,
                    QuickVoice(title, role, url),
                    id,
                    chatType
                )
            )
        }

        /**
         * 发送卡片(客服指派给用户的单子)消息
         * @param userId
         * @param groupId
         * @param order
         * */
        fun createCustomerServiceOrderMessage(
            userId: String?,
            groupId: String?,
            order: CustomerServiceOrder
        ): ChatMessageContentBean<CustomerServiceOrder> {
            val pair = getIdAndChatType(userId, groupId)
            var id: String = pair.first
            var chatType: Int = pair.second
            // The order card object is stored as content by reference; its fields, including the
            // BigDecimal salary, travel with the message.
            return ChatMessageContentBean(
                null,
                Message(
                    MessageType.CHAT_CUSTOMER_SERVICE_ORDER.type,
                    order,
                    id,
                    chatType
                )
            )
        }

        /**
         * 发送单子结束消息
         * @param userId
         * @param groupId
         * */
        fun createCustomerServiceOrderFinishMessage(
            userId: String?,
            groupId: String?
        ): ChatMessageContentBean<String> {
            val pair = getIdAndChatType(userId, groupId)
            var id: String = pair.first
            var chatType: Int = pair.second
            // Like the top message, the finish message has empty string content and relies on its
            // type code.
            return ChatMessageContentBean(
                null,
                Message(
                    MessageType.CHAT_CUSTOMER_SERVICE_ORDER_FINISH.type,
                    "",
                    id,
                    chatType
                )
            )
        }

        /**
         * 语音通话
         * @param userId
         * @param groupId
         * @param type
         * */
        fun createVoiceCallMessage(
            userId: String?,
            groupId: String?,
            type: Int,
            duration: Long
        ): ChatMessageContentBean<Call> {
            val pair = getIdAndChatType(userId, groupId)
            var id: String = pair.first
            var chatType: Int = pair.second
            // Type and duration are stored in Call exactly as passed; nothing here interprets
            // them.
            return ChatMessageContentBean(
                null,
                Message(MessageType.CHAT_VOICE_CALL.type, Call(type, duration), id, chatType)
            )
        }

        /**
         * 视频通话
         * @param userId
         * @param groupId
         * @param type
         * */
        fun createVideoCallMessage(
            userId: String?,
            groupId: String?,
            type: Int,
            duration: Long
        ): ChatMessageContentBean<Call> {
            val pair = getIdAndChatType(userId, groupId)
            var id: String = pair.first
            var chatType: Int = pair.second
            // Same Call payload as createVoiceCallMessage, tagged CHAT_VIDEO_CALL instead.
            return ChatMessageContentBean(
                null,
                Message(MessageType.CHAT_VIDEO_CALL.type, Call(type, duration), id, chatType)
            )
        }

        /**
         * 创建直播间聊天消息
         * @param userId
         * @param groupId
         * @param role
         * @param seatIndex
         * */
        fun createLiveChatMessage(
            userId: String?,
            groupId: String?,
            role: Int,
            seatIndex: Int,
            content: String
        ): ChatMessageContentBean<LiveChat> {
            val pair = getIdAndChatType(userId, groupId)
            var id: String = pair.first
            var chatType: Int = pair.second
            // Role, seat index and text are bundled into LiveChat; the chat id and type still come
            // from getIdAndChatType, as in every other factory.
            return ChatMessageContentBean(
                null, Message(
                    MessageType.LIVE_CHAT.type,
                    LiveChat(role, seatIndex, content),
                    id,
                    chatType
                )
            )
        }

        /**
         * 雇主-用户发送卡片信息
         * @param userId
         * @param groupId
         * @param order
         * */
        fun createEmployerOrderMessage(
            userId: String?,
            groupId: String?,
            order: EmployerOrder
        ): ChatMessageContentBean<EmployerOrder> {
            val pair = getIdAndChatType(userId, groupId)
            var id: String = pair.first
            var chatType: Int = pair.second
            // Sends an EmployerOrder tagged CHAT_EMPLOYER_ORDER; createSingleOrderMessage below
            // sends the same class with a different code.
            return ChatMessageContentBean(
                null,
                Message(
                    MessageType.CHAT_EMPLOYER_ORDER.type,
                    order,
                    id,
                    chatType
                )
            )
        }

        /**
         * 订单卡片消息
         * @param userId
         * @param groupId
         * @param order
         * */
        fun createChatOrderMessage(
            userId: String?,
            groupId: String?,
            order: ChatOrder
        ): ChatMessageContentBean<ChatOrder> {
            val pair = getIdAndChatType(userId, groupId)
            var id: String = pair.first
            var chatType: Int = pair.second
            // ChatOrder content carries its own display helpers, such as parseAge and
            // parseOrderTime, for rendering the card.
            return ChatMessageContentBean(
                null,
                Message(
                    MessageType.CHAT_ORDER.type,
                    order,
                    id,
                    chatType
                )
            )
        }

        /**
         * 社区单子的订单卡片消息
         * @param userId
         * @param groupId
         * @param order
         * */
        fun createSingleOrderMessage(
            userId: String?,
            groupId: String?,
            order: EmployerOrder
        ): ChatMessageContentBean<EmployerOrder> {
            val pair = getIdAndChatType(userId, groupId)
            var id: String = pair.first
            var chatType: Int = pair.second
            // Identical to createEmployerOrderMessage except for the CHAT_SINGLE_ORDER code.
            return ChatMessageContentBean(
                null,
                Message(
                    MessageType.CHAT_SINGLE_ORDER.type,
                    order,
                    id,
                    chatType
                )
            )
        }

        /**
         * 创建直播间催单消息
         * @param userId
         * @param groupId
         * @param count
         * */
        fun createLiveUrgeMessage(
            userId: String?,
            groupId: String?,
            count: Int
        ): ChatMessageContentBean<ChatMessageContentBean.LiveUrge> {

            val pair = getIdAndChatType(userId, groupId)
            var id: String = pair.first
            var chatType: Int = pair.second

            // The count is wrapped in LiveUrge so the content is an object rather than a bare Int.
            return ChatMessageContentBean(
                null, Message(
                    MessageType.LIVE_URGE.type,
                    ChatMessageContentBean.LiveUrge(count),
                    id,
                    chatType
                )
            )
        }
    }

    /**
     * Each default is evaluated when a User is built without that argument. It reflects
     * AppManager.mUserType and mUser at that moment, so a later role switch does not update
     * existing instances.
     */
    data class User(
        /**userId*/
        var id: String? = when (AppManager.mUserType) {
            /**
             * For the three known roles, the id comes from the matching profile in
             * AppManager.mUser. If mUser or that profile is null, the safe calls yield null rather
             * than throwing; any other role yields an empty string.
             */
            RoleEnum.WORKER.role -> {
                AppManager.mUser?.workerInfo?.userId
            }
            RoleEnum.EMPLOYER.role -> {
                AppManager.mUser?.employerInfo?.userId
            }
            RoleEnum.CUSTOMER_SERVICE.role -> {
                AppManager.mUser?.customerServiceInfo?.userId
            }
            else -> {
                ""
            }
        }
        ,
        /**用户名*/
        var name: String? = when (AppManager.mUserType) {
            // The name follows the same role-to-profile selection as id, with the same null and
            // empty-string outcomes.
            RoleEnum.WORKER.role -> {
                AppManager.mUser?.workerInfo?.nickname
            }
            RoleEnum.EMPLOYER.role -> {
                AppManager.mUser?.employerInfo?.nickname
            }
            RoleEnum.CUSTOMER_SERVICE.role -> {
                AppManager.mUser?.customerServiceInfo?.nickname
            }
            else -> {
                ""
            }
        }
        ,
        /**头像*/
        var avatar: String? = when (AppManager.mUserType) {
            // The avatar uses the same selection again, so id, name and avatar always come from
            // the same profile branch.
            RoleEnum.WORKER.role -> {
                AppManager.mUser?.workerInfo?.avatar
            }
            RoleEnum.EMPLOYER.role -> {
                AppManager.mUser?.employerInfo?.avatar
            }
            RoleEnum.CUSTOMER_SERVICE.role -> {
                AppManager.mUser?.customerServiceInfo?.avatar
            }
            else -> {
                ""
            }
        }
        ,
        /**用户身份*/
        var role: String?
        =when(AppManager.mUserType){
            // Maps each RoleEnum role to its MessageRole code; an unrecognised role falls back to
            // MessageRole.NONE.role instead of null.
            RoleEnum.WORKER.role -> MessageRole.WORKER.role
            RoleEnum.EMPLOYER.role -> MessageRole.EMPLOYER.role
            RoleEnum.CUSTOMER_SERVICE.role -> MessageRole.CUSTOMER_SERVICE.role
            else-> MessageRole.NONE.role
        }
    ) : Serializable

    /**
     * Through the factories, chatType 1 always pairs with the logged-in user's id and chatType 2
     * with a group id or an empty string.
     */
    data class Message<T>(
        /**消息类型*/var type: String,
        /**消息内容*/
        var content: T,
        /**会话id*/
        var id: String,
        /**聊天类型 1：p2p，2：team*/
        var chatType: Int
    ) : Serializable

    /**
     * Inside this class the name Map refers to this type, which is why ThirdPartyMessage spells
     * out kotlin.collections.Map for its extra data.
     */
    data class Map(
        /**地址*/
        var address: String?,
        /**纬度*/
        var latitude: Double,
        /**经度*/
        var longitude: Double
    ) : Serializable

    /**
     * Shared by video and voice messages; duration is stored exactly as the caller provides it.
     */
    data class Media(
        var url: String?,
        var duration: Long
    ) : Serializable

    data class QuickVoice(
        var title: String?,
        var role: String?,
        var url: String?
    ) : Serializable

    /**
     * Same four text fields as ThirdPartyMessage, minus type and extJson; no factory here builds
     * either class.
     */
    data class Admin(
        var title: String?,
        var body: String?,
        var image: String?,
        var url: String?
    ) : Serializable

    /** 后台（第三方）推送的消息 */
    data class ThirdPartyMessage(
        var title: String?,
        var body: String?,
        var image: String?,
        var url: String?,
        var type: String?,
        var extJson: kotlin.collections.Map<String, Any?>?
    ) : Serializable

    /** 直播间系统消息：类型、主播名称、上麦下标、对方IM ID */
    data class LiveSystem(
        var type: Int,
        var name: String?,
        var seatIndex: Int,
        var imId: String?
    ) : Serializable

    /**
     * totalSalary defaults to BigDecimal(0), but it is not the last parameter. A caller that omits
     * it must pass the later fields by name.
     */
    data class CustomerServiceOrder(
        var orderNo: String?,
        var content: String?,
        var workStartTime: Long,
        var workEndTime: Long,
        var offerType: Int,
        var totalSalary: BigDecimal = BigDecimal(0),
        var workAddress: String?,
        var settlement: String?,
        var workAge: String?,
        var workSex: Int,
        var orderType: Int
    ) : Serializable

    /**
     * Repeats the eleven fields of CustomerServiceOrder and adds skill, number and orderSource;
     * the two classes share no supertype, so changes must be made in both.
     */
    data class EmployerOrder(
        var orderNo: String?,
        var content: String?,
        var workStartTime: Long,
        var workEndTime: Long,
        var offerType: Int,
        var totalSalary: BigDecimal = BigDecimal(0),
        var workAddress: String?,
        var settlement: String?,
        var workAge: String?,
        var workSex: Int,
        var orderType: Int,
        /**技能名称*/var skill: String?,
        /**需要人数*/var number: Int,
        var orderSource: Int
    ) : Serializable

    /**
     * Duration days and hours are stored independently of the start and end timestamps, and
     * default to 0 and 0f when not supplied.
     */
    data class ChatOrder(
        var orderNo: String?,
        var content: String?,
        var workStartTime: Long,
        var workEndTime: Long,
        //工作天数
        var workDurationDay: Int = 0,
        //工作小时数
        var workDurationHours: Float = 0f,
        /**工作地址*/
        var workAddress: String?,
        /**年龄*/
        var workAge: String?,
        //性别 0女 1男 其他不限
        var workSex: Int,
        var number: Int,
        //指派/接单的工人列表
        var concludeOrderWorkerListVOList: MutableList<User>? = null,
        //接单的工人
        var concludeWorker: User? = null,
        //接单的工人群id
        var groupId: String?
    ) : Serializable {

        /**
         * A null or "0" age shows as 年龄不限; anything else gets 岁 appended, so "25" becomes 25岁.
         */
        fun parseAge(): String {
            return if (workAge == "0" || workAge == null) "年龄不限" else "$workAge" + "岁"
        }

        /**
         * Only 0 and 1 are mapped; any other value, such as 2 or -1, reads as 性别不限.
         */
        fun parseSex(): String {
            return when (workSex) {
                0 -> "女"
                1 -> "男"
                else -> "性别不限"
            }
        }

        /**
         * Appends 人 to the count, so 3 renders as 3人 and 0 as 0人.
         */
        fun parseNumber(): String {
            return "$number" + "人"
        }

        //根据开始时间结束时间和工作时长配置格式，如：04/12-04/20  共80.0小时(10天)
        fun parseOrderTime() =
            parseWorkStartTime() + "-" + parseWorkEndTime() + "  共" +
                    "$workDurationHours" + "小时(" + "$workDurationDay" + "天)"

        /**
         * Both dates use the MM/dd pattern, so the year is dropped. parseOrderTime joins them with
         * "-" and appends the stored hours and days; hours is a Float, so 80 prints as 80.0,
         * giving 04/12-04/20  共80.0小时(10天).
         */
        private fun parseWorkStartTime() = DateUtil.getFormatDate(workStartTime, "MM/dd")

        private fun parseWorkEndTime() = DateUtil.getFormatDate(workEndTime, "MM/dd")
    }

    /**
     * Filled only by the voice and video call factories, which copy both values unchanged.
     */
    data class Call(
        var type: Int,
        var duration: Long
    ) : Serializable

    /**
     * Role is an Int code here, unlike the String role in User, so the two are not
     * interchangeable.
     */
    data class LiveChat(
        /**用户身份*/
        var role: Int,
        /**用户麦上序号*/
        var seatIndex: Int,
        /**聊天室聊天内容*/
        var content: String
    ) : Serializable

    /**
     * Holds only the urge count from createLiveUrgeMessage.
     */
    data class LiveUrge(
        /**催单数量*/
        var count: Int
    ) : Serializable
}
