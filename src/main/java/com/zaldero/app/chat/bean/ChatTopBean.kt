/*
 * Holds one item shown at the top of a chat, and its Type says which group of constructor fields
 * applies. For MESSAGE items, the messageType getter decodes the JSON in message and writes the
 * sender and content into the chat fields. Callers must read messageType before those fields, and
 * each read parses again and overwrites them.
 */
package com.zaldero.app.chat.bean

import com.amap.api.maps.model.LatLng
import com.google.gson.Gson
import com.zaldero.app.base.bean.find.OrderBean
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.enum_.MessageType
import java.io.Serializable

data class ChatTopBean(
    var id: String,
    var type: Type,

    // Type.PEOPLE
    var ownerId: String? = null,
    var ownerAvatar: String? = null,
    var ownerStatus: Boolean? = false,
    var memberCount: Int = 0,
    var memberAvatars: MutableList<Pair<String, Any>> = arrayListOf(),
    var workLatLng: LatLng ?= null,
    var workAddress: String ?= null,

    // Type.PICK_UP_ADDRESS
    var pickupLatLng: LatLng ?= null,
    var pickupAddress: String ?= null,

    // Type.MESSAGE
    var locationLatLng: LatLng ?= null,
    var message: String ?= null, // 消息内容

    // 订单
    var orderBean: OrderBean ?=null,
) : Serializable {
    enum class Type {
        PEOPLE, // 雇主&零工
        PICK_UP_ADDRESS, // 接单地点
        MESSAGE, // 消息
        ORDER_CARD, // 订单信息
    }

    /**
     * Only the messageType getter fills these, so they are left out of the data class's equals,
     * copy and toString.
     */
    var chatContent: String? = null;
    var chatImage: String? = null;
    var chatUserId: String? = null;
    var chatUserAvatar: String? = null;
    var chatUserRole: MessageRole = MessageRole.NONE;
    var chatVideo: String? = null;
    var chatVideoDuration: Long = 0;

    // Parses message, fills the chat fields and returns the message type index, or -1 if unknown or unparseable
    val messageType: Int get() {
        try {
            val bean = Gson().fromJson(message, ChatMessageContentBean::class.java)
            chatUserId = bean.user?.id

            chatUserAvatar = bean.user?.avatar
            // A null user, or a role string that matches none of the listed roles, gives NONE.
            chatUserRole = when (bean.user?.role) {
                MessageRole.WORKER.role -> MessageRole.WORKER
                MessageRole.EMPLOYER.role -> MessageRole.EMPLOYER
                MessageRole.ADMIN.role -> MessageRole.ADMIN
                MessageRole.CUSTOMER_SERVICE.role -> MessageRole.CUSTOMER_SERVICE
                MessageRole.PRESENTER.role -> MessageRole.PRESENTER
                else -> MessageRole.NONE
            }

            when (bean.message?.type) {
                MessageType.CHAT_TEXT.type -> {
                    //文本
                    chatContent = bean.message?.content?.toString()
                    return MessageType.CHAT_TEXT.index
                }

                MessageType.CHAT_IMAGE.type -> {
                    //图片
                    chatImage = bean.message?.content?.toString()
                    return MessageType.CHAT_IMAGE.index
                }

                MessageType.CHAT_VIDEO.type -> {
                    //视频
                    val map = bean.message?.content as? Map<*, *>
                    chatVideo = map?.get("url")?.toString()
                    // Converting through String and Double accepts numeric or text durations, so
                    // 12.7 becomes 12. A non-numeric string throws, and the getter then returns
                    // -1.
                    chatVideoDuration = map?.get("duration")?.toString()?.toDouble()?.toLong() ?: 0
                    return MessageType.CHAT_VIDEO.index
                }
            }

        } catch (e: Exception) {

        }
        // Reached for an unknown or null message type, or after any exception. Chat fields set
        // before a failure stay set.
        return -1
    }
}
