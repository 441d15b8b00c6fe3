/*
 * Serializable summary of one conversation, treated as direct when userId is non-empty and as
 * group when groupId is non-empty, with unread count, last sender and content. Lists sort by
 * orderKey, and display names come from RemarkManager.
 */
package com.zaldero.app.chat.bean

import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.manager.RemarkManager
import java.io.Serializable

data class ChatConversationMessageBean(
    var id: String?,
    var userId: String?,
    var groupId: String?,
    var name: String?,
    var avatar: String?,
    var noReadCount: Int,
    var sendUserId: String?,
    var sendUserName: String?,
    var sendUserAvatar: String?,
    var content: String,
    var time: Long,
    var isTop: Boolean = false,
    var role: MessageRole? = null,
    var orderKey: Long = 0L
) : Serializable, Comparable<ChatConversationMessageBean> {

    // Higher orderKey sorts first.
    override fun compareTo(other: ChatConversationMessageBean): Int {
        // Example: keys 9 and 5 order as 9 then 5, and equal keys compare as 0.
        return when {
            this.orderKey > other.orderKey -> -1
            this.orderKey < other.orderKey -> 1
            else -> 0
        }
    }

    val isUser: Boolean get() = !userId.isNullOrEmpty()

    val isGroup: Boolean get() = !groupId.isNullOrEmpty()

    /**
     * Calls RemarkManager on every access rather than storing a name in the bean.
     */
    val remarkName: String? get() = RemarkManager.getRemark(userId, groupId, name)

    val sendUserRemarkName: String? get() = RemarkManager.getRemark(sendUserId, null, sendUserName)
}
