package com.zaldero.app.chat.ui.fragment

import com.tencent.imsdk.v2.V2TIMMessage
import com.zaldero.app.chat.bean.ChatMessageBean
import kotlin.jvm.internal.Ref

/**
 * Send callback that updates the shared bean through the Ref.
 */
private class GroupChatVideoSendResult(
    private val bean: Ref.ObjectRef<ChatMessageBean>, private val fragment: GroupChatFragment
) :
    (Boolean, V2TIMMessage) -> Unit {
    override fun invoke(success: Boolean, msg: V2TIMMessage) {
        bean.element.id = msg.msgID
        bean.element.error = success
        bean.element.sending = false
        bean.element.v2Message = msg
        // Redraws the row using the bean's new id.
        fragment.refreshItem(msg.msgID)
    }
}
