/*
 * Holds one recommended host's text fields and ids; numbers default to 0, text to null.
 */
package com.zaldero.app.worker.bean.find

data class LiveRecommendBean(
    var avatar: String? = null,
    var hostId: Int = 0, // 主播id
    var hostLabel: String? = null, // 主播标签
    var liveRoomId: Int = 0, // 直播间id
    var nickName: String? = null, // 主播昵称
    var userId:Int=0,
    var workStatus: Int = 0,
)
