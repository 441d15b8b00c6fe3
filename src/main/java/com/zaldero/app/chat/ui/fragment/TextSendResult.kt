/*
 * Applies a text send result to the bean shared through a Ref, taking the SDK message ID, error
 * flag and message and clearing sending before refreshing the item.
 */
package com.zaldero.app.chat.ui.fragment

import com.tencent.imsdk.v2.V2TIMMessage
import com.zaldero.app.chat.bean.ChatMessageBean
import kotlin.jvm.internal.Ref

//消息发送回调
internal class TextSendResult(
    private val bean: Ref.ObjectRef<ChatMessageBean>,
    private val owner: CommunityChatFragment
) : (Boolean, V2TIMMessage) -> Unit {
    override fun invoke(isError: Boolean, msg: V2TIMMessage) {
        bean.element.id = msg.msgID
        bean.element.error = isError
        bean.element.sending = false
        bean.element.v2Message = msg
        owner.refreshItem(msg.msgID)
    }
}
