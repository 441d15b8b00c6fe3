package com.zaldero.app.bean

/**
 * 直播间信息
 */
data class LiveRoomBean(
    var areaCode: String? = null,
    var cover: String? = null,
    var hostAvatar: String? = null,
    var hostLabel: String? = null,
    var hostName: String? = null,
    var hostUserId: Int = 0,
    var id: String = "",
    var isOfficial: Int = -1,
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var liveAddress: String? = null,
    var liveLabel: String? = null,
    var liveStatus: Int = -1,
    var orderNumber: Int = 0,
    var ownerId: Int = 0,
    var roomName: String? = null,
    var userNumber: Int = 0,
    var workStatus: Int = 0
)
