/*
 * Turns raw instant-messaging SDK messages into app message beans and fans events out to
 * registered listeners, and wraps ChatManager's send, history, revoke and delete calls for every
 * custom message kind. init must run first: it hooks ChatManager so that each incoming message is
 * decoded by toMessage, filtered to chat or live types, and routed to a type-specific notify
 * method. Outgoing messages are built by ChatMessageContentBean factories, serialised to JSON, and
 * sent through sendMessage or sendNotityMessage, which turn ChatManager's success flag into an
 * error flag. Listeners share one copy-on-write list, which the ChatManager clear callback
 * empties.
 */
package com.zaldero.app.chat.manager

import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMMessage
import com.weldatro.framework.core.application.ActivityListManager
import com.weldatro.framework.extends_.toJson
import com.weldatro.framework.utils.LogUtil
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.manager.FloatManager
import com.zaldero.app.base.manager.MediaManager
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.bean.ChatMessageBean.AdminMessageType
import com.zaldero.app.chat.bean.ChatMessageContentBean
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.enum_.isChat
import com.zaldero.app.chat.enum_.isLive
import com.zaldero.app.chat.manager.ChatGroupManager.Type
import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList

object ChatMessageManager {

    private val TAG = "ChatMessageManager"

    /**
     * Shared by every notify method. Copy-on-write lets a listener add or remove itself while a
     * notify loop is iterating, without a ConcurrentModificationException. Duplicate registrations
     * are kept, so a listener added twice is called twice per event.
     */
    private val mOnMessageListeners = CopyOnWriteArrayList<OnMessageListener>()

    /**
     * Registers the clear and chat callbacks on ChatManager; until this runs, incoming messages,
     * revokes and clears never reach this object's listeners.
     */
    fun init() {
        // On a ChatManager clear, every registered listener is dropped, so screens that still want
        // events must register again afterwards.
        ChatManager.setOnClearListener {
            LogUtil.log(TAG, "删除数据")
            mOnMessageListeners.clear()
        }

        // Receive path: decode into a ChatMessageBean, drop anything that is neither a chat nor a
        // live type, then route by type.
        ChatManager.setOnChatListener(object : ChatManager.OnChatListener {
            override fun onReceiverMessage(message: V2TIMMessage) {
                super.onReceiverMessage(message)
                // The decoded bean is used for routing, while the raw V2TIMMessage still supplies
                // userID and groupID and is passed on for system notifications.
                message.toMessage().let {
                    if (it.type.isChat() || it.type.isLive()) {//只接受聊天
                        // Top, quick-voice and live-body messages take their own listener
                        // callbacks and skip notifyReceiverMessage, so they never produce sounds
                        // or system notifications.
                        when (it.type) {
                            MessageType.CHAT_TOP -> {
                                notifyTopMessage(message.userID, message.groupID)
                            }
                            MessageType.CHAT_QUICK_VOICE -> {
                                notifyQuickVoiceMessage(message.userID, message.groupID, it)
                            }
                            MessageType.LIVE_BODY -> {
                                notifyLiveSystemMessage(it.text)
                            }
                            else -> {
                                notifyReceiverMessage(message.userID, message.groupID, it, message)
                            }
                        }
                    }
                }
            }

            // A revoke is reported to listeners first and then to FloatManager, both keyed by the
            // SDK message id.
            override fun onRevokeMessage(msgId: String) {
                super.onRevokeMessage(msgId)
                notifyRevokeMessage(msgId)
                FloatManager.revoke(msgId)
            }

            // Only forwards to the interface default and adds no behaviour of its own.
            override fun onSignChange(sign: String) {
                super.onSignChange(sign)
            }
        })
    }

    /**
     * Plain member form of the decoder for callers that do not use the extension syntax.
     */
    fun toMessage(message: V2TIMMessage): ChatMessageBean = message.toMessage()

    /**
     * The JVM name is needed because this extension and the member toMessage(message) would
     * otherwise compile to the same method signature inside the object.
     */
    @JvmName("v2MessageToMessage")
    fun V2TIMMessage.toMessage(): ChatMessageBean {
        // The bean starts with the custom payload as text, type NONE and a millisecond time; the
        // SDK timestamp is in seconds, so 1700 becomes 1700000. A missing customElem yields an
        // empty payload string.
        return ChatMessageBean(
            String(customElem?.data ?: ByteArray(0)),
            MessageType.NONE,
            false,
            timestamp * 1000
        ).apply {
            id = msgID
            send = isSelf
            // The sending, error and revoke flags are each derived from the SDK status code; for
            // any other status all three stay false.
            sending = status == 1
            error = status == 3
            revoke = status == 6
            isGroup = !groupID.isNullOrEmpty()
            groupId = groupID
            sendTo = sender
            sendUserName = RemarkManager.getRemark(sender, null, nickName)
            sendUserAvatar = faceUrl
            // Keeps the raw SDK message on the bean so later revoke or history paging calls can
            // use it.
            v2Message = this@toMessage
            // Everything set before this block survives a parse failure. If Gson throws, or a cast
            // below fails, the bean keeps type NONE or whatever fields were already set, and the
            // exception is only printed.
            try {
                Gson().fromJson(
                    String(customElem?.data ?: ByteArray(0)),
                    ChatMessageContentBean::class.java
                ).let { message ->
                    sendUserId = message.user?.id
                    // The sender role string from the payload is matched against each
                    // MessageRole's role value; any unknown or missing role becomes NONE.
                    role = when (message.user?.role) {
                        MessageRole.WORKER.role -> MessageRole.WORKER
                        MessageRole.EMPLOYER.role -> MessageRole.EMPLOYER
                        MessageRole.ADMIN.role -> MessageRole.ADMIN
                        MessageRole.CUSTOMER_SERVICE.role -> MessageRole.CUSTOMER_SERVICE
                        MessageRole.PRESENTER.role -> MessageRole.PRESENTER
                        else -> MessageRole.NONE
                    }
                    // Each branch copies the payload type into the bean and reads its fields from
                    // content, which Gson delivers as an untyped map for object payloads. A type
                    // string matching no branch leaves the type at NONE.
                    when (message.message?.type) {
                        MessageType.CHAT_TEXT.type -> {
                            type = MessageType.CHAT_TEXT
                            text = message.message?.content?.toString()
                        }
                        MessageType.CHAT_IMAGE.type -> {
                            type = MessageType.CHAT_IMAGE
                            image = message.message?.content?.toString()
                        }
                        MessageType.CHAT_VIDEO.type -> {
                            type = MessageType.CHAT_VIDEO
                            (message.message?.content as? Map<*, *>).let {
                                video =
                                    it?.get(ChatMessageContentBean.Media::url.name)?.toString()
                                videoTime =
                                    it?.get(ChatMessageContentBean.Media::duration.name)
                                        ?.toString()?.toDouble()?.toLong() ?: 0
                            }
                        }
                        MessageType.CHAT_VOICE.type -> {
                            type = MessageType.CHAT_VOICE
                            (message.message?.content as? Map<*, *>).let {
                                voice =
                                    it?.get(ChatMessageContentBean.Media::url.name)?.toString()
                                voiceTime =
                                    it?.get(ChatMessageContentBean.Media::duration.name)
                                        ?.toString()?.toDouble()?.toLong() ?: 0
                            }
                        }
                        MessageType.CHAT_MAP.type -> {
                            type = MessageType.CHAT_MAP
                            (message.message?.content as? Map<*, *>).let {
                                location =
                                    it?.get(ChatMessageContentBean.Map::address.name)
                                        ?.toString()
                                // A missing latitude or longitude falls back to 0.0, not null, so
                                // a broken map payload still yields a location of (0.0, 0.0).
                                latitude =
                                    it?.get(ChatMessageContentBean.Map::latitude.name)
                                        ?.toString()?.toDouble() ?: 0.0
                                longitude =
                                    it?.get(ChatMessageContentBean.Map::longitude.name)
                                        ?.toString()?.toDouble() ?: 0.0
                            }
                        }
                        // Decoded the same way as CHAT_MAP; only the resulting type differs.
                        MessageType.CHAT_ORDER_LOCATION.type -> {
                            type = MessageType.CHAT_ORDER_LOCATION
                            (message.message?.content as? Map<*, *>).let {
                                location =
                                    it?.get(ChatMessageContentBean.Map::address.name)
                                        ?.toString()
                                latitude =
                                    it?.get(ChatMessageContentBean.Map::latitude.name)
                                        ?.toString()?.toDouble() ?: 0.0
                                longitude =
                                    it?.get(ChatMessageContentBean.Map::longitude.name)
                                        ?.toString()?.toDouble() ?: 0.0
                            }
                        }
                        // Admin messages keep title, body, image, url and type as strings.
                        // adminType is later compared against AdminMessageType values in
                        // notifyReceiverMessage to choose sounds and whether to notify.
                        MessageType.CHAT_ADMIN.type -> {
                            type = MessageType.CHAT_ADMIN
                            (message.message?.content as? Map<*, *>).let {
                                adminTitle =
                                    it?.get(ChatMessageContentBean.ThirdPartyMessage::title.name)
                                        ?.toString()
                                adminContent =
                                    it?.get(ChatMessageContentBean.ThirdPartyMessage::body.name)
                                        ?.toString()
                                adminImage =
                                    it?.get(ChatMessageContentBean.ThirdPartyMessage::image.name)
                                        ?.toString()
                                adminUrl =
                                    it?.get(ChatMessageContentBean.ThirdPartyMessage::url.name)
                                        ?.toString()
                                adminType =
                                    it?.get(ChatMessageContentBean.ThirdPartyMessage::type.name)
                                        ?.toString()
                                // extJson is kept only when it is already a map; any other value
                                // leaves adminExt null.
                                adminExt =
                                    @Suppress("UNCHECKED_CAST") (it?.get(ChatMessageContentBean.ThirdPartyMessage::extJson.name) as? Map<String, Any?>)
                            }
                        }
                        MessageType.CHAT_TOP.type -> {
                            type = MessageType.CHAT_TOP
                        }
                        // Title and url must be strings. A non-string value makes the cast throw,
                        // and the outer catch then stops decoding.
                        MessageType.CHAT_QUICK_VOICE.type -> {
                            type = MessageType.CHAT_QUICK_VOICE
                            (message.message?.content as? Map<*, *>).let {
                                // The payload's own role overrides the envelope role set above.
                                // Any value other than the worker role string, including null,
                                // maps to EMPLOYER.
                                text =
                                    it?.get(ChatMessageContentBean.QuickVoice::title.name) as String?
                                voice =
                                    it?.get(ChatMessageContentBean.QuickVoice::url.name) as String?
                                role = if (it?.get(ChatMessageContentBean.QuickVoice::role.name) as String? == MessageRole.WORKER.role) {
                                    MessageRole.WORKER
                                } else {
                                    MessageRole.EMPLOYER
                                }
                            }
                        }
                        MessageType.CHAT_CUSTOMER_SERVICE_ORDER.type -> {
                            type = MessageType.CHAT_CUSTOMER_SERVICE_ORDER
                            (message.message?.content as? Map<*, *>).let {
                                // Every numeric field defaults to 0 when absent; totalSalary goes
                                // through Double into BigDecimal, so a missing salary becomes
                                // BigDecimal(0.0).
                                customerServiceOrder =
                                    ChatMessageContentBean.CustomerServiceOrder(
                                        it?.get(ChatMessageContentBean.CustomerServiceOrder::orderNo.name)
                                            ?.toString(),
                                        it?.get(ChatMessageContentBean.CustomerServiceOrder::content.name)
                                            ?.toString(),
                                        it?.get(ChatMessageContentBean.CustomerServiceOrder::workStartTime.name)
                                            ?.toString()?.toDouble()?.toLong() ?: 0L,
                                        it?.get(ChatMessageContentBean.CustomerServiceOrder::workEndTime.name)
                                            ?.toString()?.toDouble()?.toLong() ?: 0L,
                                        it?.get(ChatMessageContentBean.CustomerServiceOrder::offerType.name)
                                            ?.toString()?.toDouble()?.toInt() ?: 0,
                                        BigDecimal(
                                            it?.get(ChatMessageContentBean.CustomerServiceOrder::totalSalary.name)
                                                ?.toString()?.toDouble() ?: 0.0
                                        ),
                                        it?.get(ChatMessageContentBean.CustomerServiceOrder::workAddress.name)
                                            ?.toString(),
                                        it?.get(ChatMessageContentBean.CustomerServiceOrder::settlement.name)
                                            ?.toString(),
                                        it?.get(ChatMessageContentBean.CustomerServiceOrder::workAge.name)
                                            ?.toString(),
                                        it?.get(ChatMessageContentBean.CustomerServiceOrder::workSex.name)
                                            ?.toString()?.toDouble()?.toInt() ?: 0,
                                        it?.get(ChatMessageContentBean.CustomerServiceOrder::orderType.name)
                                            ?.toString()?.toDouble()?.toInt() ?: 0
                                    )
                            }
                        }
                        // Builds an EmployerOrder from the map field by field. The same class is
                        // also produced by the CHAT_SINGLE_ORDER branch below, which parses the
                        // content directly with Gson.
                        MessageType.CHAT_EMPLOYER_ORDER.type -> {
                            type = if (message.message?.type == MessageType.CHAT_EMPLOYER_ORDER.type) {
                                MessageType.CHAT_EMPLOYER_ORDER
                            } else {
                                MessageType.CHAT_SINGLE_ORDER
                            }
                            (message.message?.content as? Map<*, *>).let {
                                employerOrder =
                                    ChatMessageContentBean.EmployerOrder(
                                        it?.get(ChatMessageContentBean.EmployerOrder::orderNo.name)
                                            ?.toString(),
                                        it?.get(ChatMessageContentBean.EmployerOrder::content.name)
                                            ?.toString(),
                                        it?.get(ChatMessageContentBean.EmployerOrder::workStartTime.name)
                                            ?.toString()?.toDouble()?.toLong() ?: 0L,
                                        it?.get(ChatMessageContentBean.EmployerOrder::workEndTime.name)
                                            ?.toString()?.toDouble()?.toLong() ?: 0L,
                                        it?.get(ChatMessageContentBean.EmployerOrder::offerType.name)
                                            ?.toString()?.toDouble()?.toInt() ?: 0,
                                        BigDecimal(
                                            it?.get(ChatMessageContentBean.EmployerOrder::totalSalary.name)
                                                ?.toString()?.toDouble() ?: 0.0
                                        ),
                                        it?.get(ChatMessageContentBean.EmployerOrder::workAddress.name)
                                            ?.toString(),
                                        it?.get(ChatMessageContentBean.EmployerOrder::settlement.name)
                                            ?.toString(),
                                        it?.get(ChatMessageContentBean.EmployerOrder::workAge.name)
                                            ?.toString(),
                                        it?.get(ChatMessageContentBean.EmployerOrder::workSex.name)
                                            ?.toString()?.toDouble()?.toInt() ?: 0,
                                        it?.get(ChatMessageContentBean.EmployerOrder::orderType.name)
                                            ?.toString()?.toDouble()?.toInt() ?: 0,
                                        it?.get(ChatMessageContentBean.EmployerOrder::skill.name)
                                            ?.toString(),
                                        it?.get(ChatMessageContentBean.EmployerOrder::number.name)
                                            ?.toString()?.toDouble()?.toInt() ?: 0,
                                        it?.get(ChatMessageContentBean.EmployerOrder::orderSource.name)
                                            ?.toString()?.toDouble()?.toInt() ?: 0
                                    )
                            }
                        }
                        MessageType.CHAT_CUSTOMER_SERVICE_ORDER_FINISH.type -> {
                            type = MessageType.CHAT_CUSTOMER_SERVICE_ORDER_FINISH
                        }
                        MessageType.CHAT_VOICE_CALL.type -> {
                            type = MessageType.CHAT_VOICE_CALL
                            (message.message?.content as? Map<*, *>).let {
                                // Call type and duration are truncated from their Double form, for
                                // example 2.0 becomes 2 and 125.0 becomes 125L, and both default
                                // to 0 when missing.
                                callType =
                                    it?.get(ChatMessageContentBean.Call::type.name)?.toString()
                                        ?.toDouble()?.toInt()
                                        ?: 0
                                callTime =
                                    it?.get(ChatMessageContentBean.Call::duration.name)
                                        ?.toString()?.toDouble()?.toLong() ?: 0
                            }
                        }
                        MessageType.CHAT_VIDEO_CALL.type -> {
                            type = MessageType.CHAT_VIDEO_CALL
                            (message.message?.content as? Map<*, *>).let {
                                callType =
                                    it?.get(ChatMessageContentBean.Call::type.name)?.toString()
                                        ?.toDouble()?.toInt()
                                        ?: 0
                                callTime =
                                    it?.get(ChatMessageContentBean.Call::duration.name)
                                        ?.toString()?.toDouble()?.toLong() ?: 0
                            }
                        }
                        MessageType.LIVE_BODY.type -> {
                            type = MessageType.LIVE_BODY
                            text = message.message?.content?.toString()
                        }
                        MessageType.LIVE_CHAT.type -> {
                            type = MessageType.LIVE_CHAT
                            (message.message?.content as? Map<*, *>).let {
                                // Selects the first LiveChatRole whose role equals the payload
                                // role after truncation to Int. A missing role is compared as 0,
                                // and when nothing matches the result is NONE.
                                liveChatRole = ChatMessageBean.LiveChatRole.values().firstOrNull { l->
                                    it?.get(ChatMessageContentBean.LiveChat::role.name)?.toString()?.toDouble()?.toInt() ?: 0 == l.role
                                } ?: ChatMessageBean.LiveChatRole.NONE
                                // A missing seat index becomes -1 here, whereas LIVE_SYSTEM below
                                // uses 0 for the same case.
                                liveSeatIndex =
                                    it?.get(ChatMessageContentBean.LiveChat::seatIndex.name)
                                        ?.toString()?.toDouble()?.toInt()
                                        ?: -1
                                // toString is applied to the map lookup itself, so an absent
                                // content key produces the text "null", not a null field.
                                text = it?.get(ChatMessageContentBean.LiveChat::content.name)
                                    .toString()
                            }
                        }
                        MessageType.LIVE_SYSTEM.type -> {
                            type = MessageType.LIVE_SYSTEM
                            (message.message?.content as? Map<*, *>).let {
                                liveSystemType =
                                    it?.get(ChatMessageContentBean.LiveSystem::type.name)
                                        ?.toString()?.toDouble()?.toInt()
                                        ?: 0
                                liveSystemName =
                                    it?.get(ChatMessageContentBean.LiveSystem::name.name)
                                        ?.toString()
                                liveSystemSeatIndex =
                                    it?.get(ChatMessageContentBean.LiveSystem::seatIndex.name)
                                        ?.toString()?.toDouble()?.toInt()
                                        ?: 0
                                // The numeric im id comes back from Gson as a Double. Truncating
                                // to Long before toString turns 123456.0 into "123456", so it can
                                // be compared with user ids. When the key is missing, the SDK
                                // sender set earlier is kept.
                                sendTo =
                                    it?.get(ChatMessageContentBean.LiveSystem::imId.name)
                                        ?.toString()?.toDouble()?.toLong()?.toString() ?: sendTo
                            }
                        }
                        MessageType.LIVE_URGE.type -> {
                            type = MessageType.LIVE_URGE
                            (message.message?.content as? Map<*, *>).let {
                                liveUrgeCount =
                                    it?.get(ChatMessageContentBean.LiveUrge::count.name)
                                        ?.toString()?.toDouble()?.toInt()
                                        ?: 0
                            }
                        }
                        // Unlike the map-based branches, the content is turned back into a string
                        // and parsed again with Gson into ChatOrder.
                        MessageType.CHAT_ORDER.type -> {
                            type = MessageType.CHAT_ORDER
                            chatOrder =
                                Gson().fromJson(
                                    message.message?.content?.toString(),
                                    ChatMessageContentBean.ChatOrder::class.java
                                )
                        }
                        // Produces the same EmployerOrder type as CHAT_EMPLOYER_ORDER, but parsed
                        // in one Gson call, so fields are filled by name, not copied one by one.
                        MessageType.CHAT_SINGLE_ORDER.type -> {
                            type = MessageType.CHAT_SINGLE_ORDER
                            employerOrder =
                                Gson().fromJson(
                                    message.message?.content?.toString(),
                                    ChatMessageContentBean.EmployerOrder::class.java
                                )
                        }
                    }
                }
            } catch (e: Exception) {
                // Decode failures are only printed; the partially filled bean is still returned to
                // the caller.
                e.printStackTrace()
            }
        }
    }

    /**
     * Deletes through ChatManager, then tells listeners which conversation was cleared, using the
     * id that ChatManager derives from the user id.
     */
    fun removeAllUserMessage(userId: String?) {
        ChatManager.removeAllUserMessage(userId)
        notifyClearMessage(ChatManager.userIdToConversationId(userId))
    }

    fun removeAllGroupMessage(groupId: String?) {
        ChatManager.removeAllGroupMessage(groupId)
        notifyClearMessage(ChatManager.groupIdToConversationId(groupId))
    }

    /**
     * Forwards to ChatManager only; no listener is notified.
     */
    fun clearUserNoReadMessage(userId: String?) {
        ChatManager.clearUserNoReadMessage(userId)
    }

    fun clearGroupNoReadMessage(groupId: String?) {
        ChatManager.clearGroupNoReadMessage(groupId)
    }

    /**
     * Pages backwards from lastV2Message, 20 messages at a time by default; passing null
     * presumably starts at the newest, as ChatManager decides.
     */
    fun getUserHistory(
        userId: String?,
        lastV2Message: V2TIMMessage?,
        count: Int = 20,
        listener: (List<V2TIMMessage>) -> Unit
    ) {
        ChatManager.getUserHistory(userId, lastV2Message, count, listener)
    }

    /**
     * Unlike the user variant, no count is passed here, so ChatManager's own page size applies.
     */
    fun getGroupHistory(
        groupId: String?,
        lastV2Message: V2TIMMessage?,
        listener: (List<V2TIMMessage>) -> Unit
    ) {
        ChatManager.getGroupHistory(groupId, lastV2Message, listener)
    }

    /**
     * Text sends are the only ones that echo a locally built bean to listeners, and only after
     * ChatManager reports success. A null text is sent as an empty string.
     */
    fun sendTextMessage(
        userId: String? = null,
        groupId: String? = null,
        text: String?,
        listener: ((Boolean, V2TIMMessage) -> Unit)? = null
    ) {
        // The echo bean's target is the user id when it is non-empty, otherwise the group id:
        // userId "" with groupId "g1" gives "g1".
        val to = userId.takeUnless { it.isNullOrEmpty() } ?: groupId
        sendMessage(
            userId,
            groupId,
            (ChatMessageContentBean.createTextMessage(userId, groupId, text ?: "")).toJson(),
            text ?: ""
        ) { isError, v2Message ->
            if (!isError) {
                // The group flag on the echo bean comes from groupId alone, so passing both ids
                // marks it as a group message while its target is the user.
                notifySendTextMessage(
                    userId, groupId, ChatMessageBean.createSendText(to, !groupId.isNullOrEmpty(), text)
                )
            }
            // The caller's listener runs on both success and failure, after the echo.
            listener?.invoke(isError, v2Message)
        }
    }

    /**
     * The second text argument is the summary description ChatManager sends next to the JSON body;
     * each media kind passes its own fixed label.
     */
    fun sendImageMessage(
        userId: String? = null,
        groupId: String? = null,
        image: String?,
        listener: ((Boolean, V2TIMMessage) -> Unit)? = null
    ) {
        sendMessage(
            userId,
            groupId,
            (ChatMessageContentBean.createImageMessage(userId, groupId, image ?: "")).toJson(),
            "[图片]",
            listener
        )
    }

    fun sendVideoMessage(
        userId: String? = null,
        groupId: String? = null,
        video: String?,
        videoDuration: Long,
        listener: ((Boolean, V2TIMMessage) -> Unit)? = null
    ) {
        sendMessage(
            userId,
            groupId,
            (ChatMessageContentBean.createVideoMessage(
                userId, groupId, ChatMessageContentBean.Media(
                    video,
                    videoDuration
                )
            )).toJson(),
            "[视频]",
            listener
        )
    }

    fun sendVoiceMessage(
        userId: String? = null,
        groupId: String? = null,
        voice: String?,
        voiceDuration: Long,
        listener: ((Boolean, V2TIMMessage) -> Unit)? = null
    ) {
        sendMessage(
            userId,
            groupId,
            (ChatMessageContentBean.createVoiceMessage(
                userId,
                groupId,
                ChatMessageContentBean.Media(voice, voiceDuration)
            )).toJson(),
            "语音",
            listener
        )
    }

    fun sendMapMessage(
        userId: String? = null,
        groupId: String? = null,
        address: String?,
        latitude: Double,
        longitude: Double,
        listener: ((Boolean, V2TIMMessage) -> Unit)? = null
    ) {
        sendMessage(
            userId,
            groupId,
            (ChatMessageContentBean.createMapMessage(
                userId,
                groupId,
                ChatMessageContentBean.Map(address, latitude, longitude)
            )).toJson(),
            "[地图]",
            listener
        )
    }

    fun sendOrderLocationMessage(
        userId: String? = null,
        groupId: String? = null,
        address: String?,
        latitude: Double,
        longitude: Double,
        listener: ((Boolean, V2TIMMessage) -> Unit)? = null
    ) {
        sendMessage(
            userId,
            groupId,
            (ChatMessageContentBean.createOrderLocationMessage(
                userId,
                groupId,
                ChatMessageContentBean.Map(address, latitude, longitude)
            )).toJson(),
            "[接送地点]",
            listener
        )
    }

    /**
     * Top and quick-voice messages use the notify send path, so they skip the order-temp timestamp
     * update and carry an empty description.
     */
    fun sendTopMessage(
        userId: String? = null,
        groupId: String? = null,
        listener: ((Boolean, V2TIMMessage) -> Unit)? = null
    ) {
        sendNotityMessage(
            userId,
            groupId,
            (ChatMessageContentBean.createTopMessage(userId, groupId)).toJson(),
            "",
            listener
        )
    }

    /**
     * Always goes to a group; the user id is passed as null both to the payload factory and to the
     * sender.
     */
    fun sendQuickVoiceMessage(
        groupId: String? = null,
        title: String?,
        role: String?,
        url: String?,
        listener: ((Boolean, V2TIMMessage) -> Unit)? = null
    ) {
        sendNotityMessage(
            null,
            groupId,
            (ChatMessageContentBean.createQuickVoiceMessage(
                null,
                groupId,
                title,
                role,
                url,
            )).toJson(),
            "",
            listener
        )
    }

    fun sendCustomerServiceOrderMessage(
        userId: String? = null,
        order: ChatMessageContentBean.CustomerServiceOrder,
        listener: ((Boolean, V2TIMMessage) -> Unit)? = null
    ) {
        sendMessage(
            userId,
            null,
            (ChatMessageContentBean.createCustomerServiceOrderMessage(
                userId,
                null,
                order
            )).toJson(),
            "[订单]",
            listener
        )
    }

    /**
     * Only for one-to-one chats with customer service.
     */
    fun sendCustomerServiceOrderFinishMessage(
        userId: String? = null,
        listener: ((Boolean, V2TIMMessage) -> Unit)? = null
    ) {
        // A null or empty user id returns before sending, so the listener is never called.
        if (userId.isNullOrEmpty()) return
        sendMessage(
            userId,
            null,
            (ChatMessageContentBean.createCustomerServiceOrderFinishMessage(userId, null)).toJson(),
            "[已确认订单]",
            listener
        )
    }

    fun sendVoiceCallMessage(
        userId: String? = null,
        type: Int,
        duration: Long,
        listener: ((Boolean, V2TIMMessage) -> Unit)? = null
    ) {
        sendMessage(
            userId,
            null,
            (ChatMessageContentBean.createVoiceCallMessage(
                userId,
                null,
                type,
                duration
            )).toJson(),
            "[语音通话]",
            listener
        )
    }

    fun sendVideoCallMessage(
        userId: String? = null,
        type: Int,
        duration: Long,
        listener: ((Boolean, V2TIMMessage) -> Unit)? = null
    ) {
        sendMessage(
            userId,
            null,
            (ChatMessageContentBean.createVideoCallMessage(
                userId,
                null,
                type,
                duration
            )).toJson(),
            "[视频通话]",
            listener
        )
    }

    /**
     * The chat content doubles as the description, unlike the fixed labels used by the media
     * senders.
     */
    fun sendLiveChatMessage(
        groupId: String? = null,
        role: Int,
        seatIndex: Int,
        content: String,
        listener: ((Boolean, V2TIMMessage) -> Unit)? = null
    ) {
        sendMessage(
            null,
            groupId,
            (ChatMessageContentBean.createLiveChatMessage(
                null,
                groupId,
                role,
                seatIndex,
                content
            )).toJson(),
            content,
            listener
        )
    }

    fun sendEmployerOrderMessage(
        userId: String? = null,
        order: ChatMessageContentBean.EmployerOrder,
        listener: ((Boolean, V2TIMMessage) -> Unit)? = null
    ) {
        sendMessage(
            userId,
            null,
            (ChatMessageContentBean.createEmployerOrderMessage(
                userId,
                null,
                order
            )).toJson(),
            "[订单]",
            listener
        )
    }

    fun sendChatOrderMessage(
        userId: String? = null,
        groupId: String? = null,
        order: ChatMessageContentBean.ChatOrder,
        listener: ((Boolean, V2TIMMessage) -> Unit)? = null
    ) {
        sendMessage(
            userId,
            groupId,
            (ChatMessageContentBean.createChatOrderMessage(
                userId,
                groupId,
                order
            )).toJson(),
            "[订单]",
            listener
        )
    }

    fun sendSingleOrderMessage(
        userId: String? = null,
        groupId: String? = null,
        order: ChatMessageContentBean.EmployerOrder,
        listener: ((Boolean, V2TIMMessage) -> Unit)? = null
    ) {
        sendMessage(
            userId,
            groupId,
            (ChatMessageContentBean.createSingleOrderMessage(
                userId,
                groupId,
                order
            )).toJson(),
            "[订单]",
            listener
        )
    }

    fun sendLiveUrgeMessage(
        groupId: String? = null,
        count: Int,
        listener: ((Boolean, V2TIMMessage) -> Unit)? = null
    ) {
        sendMessage(
            null,
            groupId,
            (ChatMessageContentBean.createLiveUrgeMessage(
                null,
                groupId,
                count
            )).toJson(),
            "",
            listener
        )
    }

    /**
     * Common send path for every message except top and quick voice. Before sending to an
     * ORDER_TEMP group, it stores the current time as that group's last temp activity in
     * ChatConversationManager.
     */
    private fun sendMessage(
        userId: String? = null,
        groupId: String? = null,
        text: String?, desc: String?,
        listener: ((Boolean, V2TIMMessage) -> Unit)? = null
    ) {
        // Skipping the type lookup for a null or empty group means one-to-one sends never touch
        // the temp timestamp.
        if (!groupId.isNullOrEmpty()) {
            if (ChatGroupManager.getType(groupId) == Type.ORDER_TEMP) {
                ChatConversationManager.saveTempLastTime(groupId, System.currentTimeMillis())
            }
        }
        // Logs both target ids and then the full JSON body before handing off to ChatManager.
        LogUtil.log(TAG, "sendMessage:  $userId   $groupId")
        LogUtil.log(TAG, text)
        // The send listeners here receive (isError, message); ChatManager reports success.
        ChatManager.sendMessage(userId, groupId, text, desc) { isSuccess, message -> listener?.invoke(!isSuccess, message) }
    }

    /**
     * Same inversion of the success flag as sendMessage, but it goes through ChatManager's notify
     * send and has no group-type side effect.
     */
    private fun sendNotityMessage(
        userId: String? = null,
        groupId: String? = null,
        text: String?, desc: String?,
        listener: ((Boolean, V2TIMMessage) -> Unit)? = null
    ) {
        LogUtil.log(TAG, "sendNotityMessage")
        LogUtil.log(TAG, text)
        ChatManager.sendNotityMessage(userId, groupId, text, desc) { isSuccess, message -> listener?.invoke(!isSuccess, message) }
    }

    /**
     * Local listeners are not told here; a revoke reaches them only when ChatManager fires
     * onRevokeMessage in the callback registered by init.
     */
    fun revokeMessage(msg: V2TIMMessage, listener: ((Boolean, V2TIMMessage) -> Unit)?) {
        ChatManager.revokeMessage(msg, listener)
    }

    /**
     * Deletes by id through ChatManager without notifying this object's listeners.
     */
    fun removeMessage(msgId: String, listener: ((Boolean) -> Unit)? = null) {
        ChatManager.removeMessage(msgId, listener)
    }

    /**
     * Tells every listener first, then decides about sounds and a system notification. A message
     * is treated as read-on-screen when any listener returns false from onReceiverMessage.
     */
    private fun notifyReceiverMessage(
        userId: String?,
        groupId: String?,
        message: ChatMessageBean,
        msg: V2TIMMessage
    ) {
        // Starts true, so with no listeners, or only listeners that keep the default true, the
        // message counts as not yet shown.
        var isShow = true
        // Every listener is called even after one has returned false, so each screen sees every
        // message.
        mOnMessageListeners.forEach {
            if (!it.onReceiverMessage(userId, groupId, message)) {
                isShow = false
            }
        }
        //时间超过一分钟不通知
        if ((System.currentTimeMillis() - message.time) > 60 * 1000) return
        // The checks below, together with the one-minute cut-off, end without sound or
        // notification for live-room groups and for messages whose sender equals the logged-in
        // user. A message with a time of 90000 ms checked at 200000 ms is 110000 ms old and stops
        // at the age check.
        if (ChatGroupManager.getType(groupId) == Type.LIVE) return
        if (message.sendTo == ChatManager.loginUser) return
        // These five admin types never produce a system notification. Only COMPLETED_ORDER plays a
        // sound, and only when the current user is a worker.
        if (message.type == MessageType.CHAT_ADMIN && message.role == MessageRole.ADMIN && (
                    message.adminType == AdminMessageType.ORDER_FAIL.type
                            || message.adminType == AdminMessageType.COMPLETED_ORDER.type
                            || message.adminType == AdminMessageType.ORDER_REFRESH_WOKRER_LIST.type
                            || message.adminType == AdminMessageType.ORDER_REPAYMENT_DEPOSIT.type
                            || message.adminType == AdminMessageType.WORLD_VOICE.type
                    )
        ) {
            if (message.adminType == AdminMessageType.COMPLETED_ORDER.type && AppManager.mUserType == RoleEnum.WORKER.role) {
                MediaManager.playWorkerCompletedOrder()
            }
            return
        }
        // The admin sounds from here on play regardless of isShow, and control then continues to
        // the notification step.
        if (message.type == MessageType.CHAT_ADMIN && message.role == MessageRole.ADMIN && message.adminType == AdminMessageType.CALL_CUSTOMER_SERVICE_NO_REPLY.type) {
            MediaManager.playPhoneCallBack()
        }
        if (message.type == MessageType.CHAT_ADMIN && message.role == MessageRole.ADMIN && message.adminType == AdminMessageType.NEW_USER_REWARD_ARRIVAL.type) {
            MediaManager.playNewUserRewardArrival()
        }
        if (message.type == MessageType.CHAT_ADMIN && message.role == MessageRole.ADMIN && message.adminType == AdminMessageType.WORKER_OFFER_OR_GRAB_ORDER.type) {
            MediaManager.playWorkerOfferOrGrabOrder()
        }
        if (message.type == MessageType.CHAT_ADMIN && message.role == MessageRole.ADMIN && message.adminType == AdminMessageType.WORKER_VIEW_MY_ORDER.type) {
            MediaManager.playWorkerViewMyOrder()
        }
        // The temp-group sounds play only when no listener reported the message as shown.
        if (isShow) {
            if (message.isGroup && ChatGroupManager.getType(message.groupId) == Type.ORDER_TEMP && message.role == MessageRole.WORKER && AppManager.mUserType == RoleEnum.EMPLOYER.role) {
                MediaManager.playTempChatGroupWorkerSendMsg()
            }
            if (message.isGroup && ChatGroupManager.getType(message.groupId) == Type.ORDER_TEMP && message.role == MessageRole.EMPLOYER && AppManager.mUserType == RoleEnum.WORKER.role) {
                // The employer-reply sound plays for a worker only when SpeakCountManager reports
                // a count above 0 for the group; a null group id is looked up as an empty string.
                if (SpeakCountManager.getSpeakCount(message.groupId ?: "") > 0) {
                    MediaManager.playEmployerReplyTempChatGroup()
                }
            }
        }
        // A system notification is shown when no listener claimed the message, or when no activity
        // is open; in the latter case a false from a listener is ignored.
        if (isShow || ActivityListManager.getCount() == 0) {
            NotificationManager.showNotification(msg)
        }
    }

    /**
     * The conversation id may be null when ChatManager cannot derive one, and listeners receive it
     * unchanged.
     */
    private fun notifyClearMessage(conversationId: String?) {
        mOnMessageListeners.forEach {
            it.onClearMessage(conversationId)
        }
    }

    private fun notifyRevokeMessage(msgId: String) {
        mOnMessageListeners.forEach {
            it.onRevokeMessage(msgId)
        }
    }

    private fun notifyTopMessage(userId: String?, groupId: String?) {
        mOnMessageListeners.forEach {
            it.onTopMessage(userId, groupId)
        }
    }

    private fun notifyQuickVoiceMessage(
        userId: String?,
        groupId: String?,
        message: ChatMessageBean
    ) {
        mOnMessageListeners.forEach {
            it.onQuickVoiceMessage(userId, groupId, message)
        }
    }

    private fun notifyLiveSystemMessage(content: String?) {
        mOnMessageListeners.forEach {
            it.onLiveSystemMessage(content)
        }
    }

    private fun notifySendTextMessage(userId: String?, groupId: String?, message: ChatMessageBean) {
        mOnMessageListeners.forEach {
            it.onSendTextMessage(userId, groupId, message)
        }
    }

    /**
     * Adds without a duplicate check; pair each call with removeOnMessageListener, or the listener
     * keeps receiving events until a ChatManager clear.
     */
    fun setOnMessageListener(listener: OnMessageListener) {
        mOnMessageListeners.add(listener)
    }

    /**
     * Removes one registration; a listener that was added twice stays registered once.
     */
    fun removeOnMessageListener(listener: OnMessageListener) {
        mOnMessageListeners.remove(listener)
    }

    /**
     * Every callback has a default, so implementers override only what they need.
     */
    interface OnMessageListener {
        /**
         * Returning false marks the message as already shown, which suppresses the temp-group
         * sounds, and also the system notification while any activity is open.
         */
        fun onReceiverMessage(userId: String?, groupId: String?, message: ChatMessageBean): Boolean {
            return true
        }

        fun onTopMessage(userId: String?, groupId: String?) {
        }

        fun onQuickVoiceMessage(userId: String?, groupId: String?, message: ChatMessageBean) {
        }

        fun onLiveSystemMessage(content: String?) {
        }

        fun onSendTextMessage(userId: String?, groupId: String?, message: ChatMessageBean) {
        }

        fun onRevokeMessage(msgId: String) {
        }

        fun onClearMessage(conversationId: String?) {
        }
    }

}
