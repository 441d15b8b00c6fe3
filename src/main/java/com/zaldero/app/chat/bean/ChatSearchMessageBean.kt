/*
 * Search result: a conversation id, a count and an optional message.
 */
package com.zaldero.app.chat.bean

import java.io.Serializable

data class ChatSearchMessageBean(
    var conversationId:String,
    var count:Int,
    var message:ChatMessageBean? = null
):Serializable
