package com.zaldero.app.chat.bean

import java.io.Serializable

/**
 * 快捷语音
 * */
data class ChatQuickVoiceBean(
        var id:String? = null,
        var title:String? = null,
        var content: String? = null,
        var url:String? = null,
        var children:MutableList<ChatQuickVoiceBean>? = mutableListOf(),
) : Serializable
