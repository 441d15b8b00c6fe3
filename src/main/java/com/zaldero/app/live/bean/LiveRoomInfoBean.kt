/*
 * Bundles live progress, room settings, seat list and a system timestamp.
 */
package com.zaldero.app.live.bean

data class LiveRoomInfoBean(
    var liveOrderInfoVO: LiveProgressInfo,
    var liveRoomInfoVO: LiveRoomInfo,
    var seatInfoVOList: List<SeatInfo>,
    var systemTime: Long,
)
