package com.zaldero.app.live.bean

/**
 * All fields are non-null; data carries the message payload as a string.
 */
data class LiveNotifyBean(
    // 消息类型
    var code: Int,
    //房间id
    var liveId: String,
    // 消息信息
    var data: String,
    // 消息描述
    var message: String,

    // 消息发送时间
    var timeStamp: Long,
) {

}
