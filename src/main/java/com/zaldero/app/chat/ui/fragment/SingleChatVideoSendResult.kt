/*
 * Records a video send's outcome on its pending chat bean, then asks the fragment to redraw that
 * item.
 */
package com.zaldero.app.chat.ui.fragment

import com.tencent.imsdk.v2.V2TIMMessage
import com.zaldero.app.chat.bean.ChatMessageBean

import kotlin.jvm.internal.Ref

class SingleChatVideoSendResult(
    private val bean: Ref.ObjectRef<ChatMessageBean>,
    private val fragment: SingleChatFragment
) : Function2<Boolean, V2TIMMessage, Unit> {
    override fun invoke(error: Boolean, msg: V2TIMMessage) {
        bean.element.id = msg.msgID
        bean.element.error = error
        // The sending flag is cleared whether the send failed or succeeded; error holds the
        // outcome.
        bean.element.sending = false
        bean.element.v2Message = msg
        fragment.refreshItem(msg.msgID)
    }
}
