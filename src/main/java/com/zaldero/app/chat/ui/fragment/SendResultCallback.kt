package com.zaldero.app.chat.ui.fragment

import com.tencent.imsdk.v2.V2TIMMessage
import com.zaldero.app.chat.bean.ChatMessageBean

internal class SendResultCallback(
    private val bean: ChatMessageBean,
    private val fragment: CommunityChatFragment
) : (Boolean, V2TIMMessage) -> Unit {
    override fun invoke(error: Boolean, msg: V2TIMMessage) {
        bean.id = msg.msgID
        bean.error = error
        // The bean's ID is set first so refreshItem(msg.msgID) can find that row by ID.
        bean.sending = false
        bean.v2Message = msg
        fragment.refreshItem(msg.msgID)
    }
}
