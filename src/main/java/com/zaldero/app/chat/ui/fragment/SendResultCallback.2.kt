package com.zaldero.app.chat.ui.fragment

import com.tencent.imsdk.v2.V2TIMMessage
import com.zaldero.app.chat.bean.ChatMessageBean
import kotlin.jvm.internal.Ref

class SendResultCallback constructor(
    private val bean: Ref.ObjectRef<ChatMessageBean>,
    private val fragment: GroupChatFragment
) : Function2<Boolean, V2TIMMessage, Unit> {

    /**
     * Marks the bean as no longer sending and records the outcome, then refreshes its row in the
     * list.
     */
    override fun invoke(error: Boolean, message: V2TIMMessage) {
        // The bean's id is replaced by msgID before refreshItem, so the refresh looks the row up
        // by the new id.
        bean.element.id = message.msgID
        bean.element.error = error
        bean.element.sending = false
        bean.element.v2Message = message

        fragment.refreshItem(message.msgID)
    }
}
