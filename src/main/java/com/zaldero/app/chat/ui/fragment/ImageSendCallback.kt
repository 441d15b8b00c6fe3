/*
 * Completes an image chat message once the IM send reports back: the bean takes the message's ID,
 * error flag and V2TIMMessage, stops sending, and its row is refreshed.
 */
package com.zaldero.app.chat.ui.fragment

import com.tencent.imsdk.v2.V2TIMMessage
import com.zaldero.app.chat.bean.ChatMessageBean

/**
 *
 * 图片发送结束回调
 *
 * isError, msg ->
 *
 */
class ImageSendCallback(private val bean: ChatMessageBean, private val fragment: CommunityChatFragment) :
    Function2<Boolean, V2TIMMessage, Unit> {
    override fun invoke(isError: Boolean, msg: V2TIMMessage) {
        bean.id = msg.msgID
        bean.error = isError
        bean.sending = false
        bean.v2Message = msg
        fragment.refreshItem(msg.msgID)
    }

}
