package com.zaldero.app.chat.ui.fragment

import com.tencent.imsdk.v2.V2TIMMessage
import com.zaldero.app.chat.bean.ChatMessageBean
import kotlin.jvm.internal.Ref

internal class CommunityChatFragmentSendResultCallback(private val bean: Ref.ObjectRef<ChatMessageBean>, private val fragment: CommunityChatFragment) : (Boolean, V2TIMMessage) -> Unit {

    override fun invoke(p1: Boolean, p2: V2TIMMessage) {
        bean.element!!.id = p2.msgID
        bean.element!!.error = p1
        bean.element!!.sending = false
        bean.element!!.v2Message = p2
        fragment.refreshItem(p2.msgID)
    }

}
