package com.zaldero.app.base.bean.home

/**
 * Every field is required: avatar, id, live room id and name, nickname, url, a Long voiceTime and
 * the isPlay flag.
 */
data class WorldVoice(
    var avatar: String,
    var id: String,
    var liveRoomId: String,
    var liveRoomName: String,
    var nickName: String,
    var url: String,
    var voiceTime: Long,
    var isPlay: Boolean,
)
