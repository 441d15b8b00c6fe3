package com.zaldero.app.live.bean

/**
 * Most fields are nullable and default to null; grabWheatStatus has no default, so every
 * construction must pass it. roomType defaults to 10, while 11 marks the big-name room.
 */
data class LiveRoomInfo(
    // 聊天室全体禁言状态， (ALL_CHAT_STATUS_NO:禁言/ALL_CHAT_STATUS_YES:未禁言/ALL_CHAT_STATUS_FINISHED_YES：保持全体禁言状态直到当前直播结束)
    var allChatStatus: Int? = null,

    // 全体麦位禁言状态（ALL_SPEAK_STATUS_NO:禁言/ALL_SPEAK_STATUS_YES:未禁言/ALL_SPEAK_STATUS_FINISHED_YES：保持全体禁言状态直到当前直播结束)
    var allSpeakStatus: Int? = null,

    //	0：背景音乐已屏蔽 ，1：背景音乐未屏蔽 , 2：保持屏蔽直到当前视频播放结束
    var backgroundMusic: Int? = null,

    //	0：已屏蔽 ， 1：未屏蔽 ， 2：保持屏蔽直到当前视频播放结束
    var broadcastStatus: Int? = null,

    //1：音频队列 ， 2：视频队列 ， 3：取消队列（没有队列）
    var queueSpeak: Int? = null,

    // 大牌房间: 11
    var roomType: Int = 10,

    // 大牌连麦的上麦/抢麦状态: 1可抢麦/上麦 3捷足先登者上麦中 5抢麦倒计时中
    var grabWheatStatus: Int,
    var grabWheatTime: Long? = 0,
    var grabbedWheatUserId: String? = null,
    // 服务器当前时间戳(毫秒)
    var currentTime: Long? = null,

    // 是否允许语音上麦互动 0不允许 1允许
    var videoEnabled: Int = 0,
    // 是否允许直播中的上下麦操作, 1允许 0不允许
    var grabWheatEnabled: Int = 0,

    )
