/*
 * Holds one voice message: sender avatar and name, audio url, length, linked live room, and flags
 * for animation playing and playback done.
 */
package com.zaldero.app.employer.bean.order

data class EmployerWorldVoiceBean(
    var avatar: String? = null,
    var id: Long = 0L,
    var liveRoomId: Long = 0L,
    var nickName: String? = null,
    var url: String? = null,
    var voiceTime: Long = 0L,
    var liveRoomName: String? = null,
    var isPlaying: Boolean = false, // 动画播放
    var isPlayed: Boolean = false, // 播放完成
)
