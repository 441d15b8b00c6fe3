/*
 * Holds an optional RoomBean list, order number and start time, each null by default.
 */
package com.zaldero.app.live.bean

data class LiveRoomBean(
    var liveRoomList: List<RoomBean>? = null,
    var orderNo: String? = null,
    var startTime: Long? = null
)
