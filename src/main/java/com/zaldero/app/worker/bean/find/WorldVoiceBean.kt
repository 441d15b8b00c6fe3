/*
 * Carries one voice entry's fields, with mutable isPlaying and isPlayed flags.
 */
package com.zaldero.app.worker.bean.find

/**
 * The numeric fields default to zero rather than null.
 */
data class WorldVoiceBean(
    var avatar: String? = null,
    var id: Long = 0,
    var liveRoomId: Long = 0,
    var nickName: String? = null,
    var url: String? = null,
    var voiceTime: Long = 0L,
    var liveRoomName: String? = null,
    var isPlaying: Boolean = false,
    var isPlayed: Boolean = false
)
