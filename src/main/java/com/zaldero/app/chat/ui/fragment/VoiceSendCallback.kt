/*
 * Finishes a sent voice message. The shared bean gets the message id, the error flag and the SDK
 * message, stops showing as sending, and its row is refreshed.
 */
package com.zaldero.app.chat.ui.fragment

import com.tencent.imsdk.v2.V2TIMMessage
import com.zaldero.app.chat.bean.ChatMessageBean
import kotlin.jvm.internal.Ref

/**
 * 语音发送回调
 */
internal class VoiceSendCallback(
    private val bean: Ref.ObjectRef<ChatMessageBean>,
    private val host: GroupChatFragment
) : (Boolean, V2TIMMessage) -> Unit {
    override fun invoke(isError: Boolean, v2Msg: V2TIMMessage) {
        bean.element.id = v2Msg.msgID
        bean.element.error = isError
        bean.element.sending = false
        bean.element.v2Message = v2Msg
        // The bean's id was set just above from this same msgID.
        host.refreshItem(v2Msg.msgID)
    }
}
