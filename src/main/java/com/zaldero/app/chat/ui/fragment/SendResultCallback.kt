package com.zaldero.app.chat.ui.fragment

import com.tencent.imsdk.v2.V2TIMMessage
import com.zaldero.app.chat.bean.ChatMessageBean
import kotlin.jvm.internal.Ref

/**
 * Marks the bean as no longer sending and records the outcome, then refreshes its row in the
 * list of the community chat or group chat that sent it.
 */
internal class SendResultCallback private constructor(
    private val bean: Ref.ObjectRef<ChatMessageBean>,
    private val community: CommunityChatFragment?,
    private val group: GroupChatFragment?
) : (Boolean, V2TIMMessage) -> Unit {

    constructor(bean: ChatMessageBean, fragment: CommunityChatFragment) :
            this(Ref.ObjectRef<ChatMessageBean>().apply { element = bean }, fragment, null)

    constructor(bean: Ref.ObjectRef<ChatMessageBean>, fragment: GroupChatFragment) : this(bean, null, fragment)

    constructor(bean: ChatMessageBean, fragment: GroupChatFragment) :
            this(Ref.ObjectRef<ChatMessageBean>().apply { element = bean }, null, fragment)

    override fun invoke(error: Boolean, msg: V2TIMMessage) {
        // The bean's id is replaced by msgID before refreshItem, so the refresh looks the row up
        // by the new id.
        bean.element.id = msg.msgID
        bean.element.error = error
        bean.element.sending = false
        bean.element.v2Message = msg
        community?.refreshItem(msg.msgID)
        group?.refreshItem(msg.msgID)
    }
}
