/*
 * Serializable summary of one room with its service and order counts.
 */
package com.zaldero.app.live.bean

import java.io.Serializable

data class LiveNearestRoomInfo(
    var liveId: String,
    var roomName: String,
    var avatar: String,
    var serviceNum: Int,
    var orderNum: Int
) : Serializable
