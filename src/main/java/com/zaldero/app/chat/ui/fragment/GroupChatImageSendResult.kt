package com.zaldero.app.chat.ui.fragment

import com.tencent.imsdk.v2.V2TIMMessage
import com.zaldero.app.chat.bean.ChatMessageBean
import kotlin.jvm.internal.Ref

/**
 * Updates the pending bean in place through the Ref when the send finishes.
 */
private class GroupChatImageSendResult(
    private val bean: Ref.ObjectRef<ChatMessageBean>, private val fragment: GroupChatFragment
) :
    (Boolean, V2TIMMessage) -> Unit {
    override fun invoke(success: Boolean, msg: V2TIMMessage) {
        // The id is set before refreshItem, so the row can be found by the id the SDK assigned.
        bean.element.id = msg.msgID
        bean.element.error = success
        bean.element.sending = false
        bean.element.v2Message = msg
        fragment.refreshItem(msg.msgID)
    }
}
