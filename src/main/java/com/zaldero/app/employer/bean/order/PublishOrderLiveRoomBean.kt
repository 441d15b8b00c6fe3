package com.zaldero.app.employer.bean.order

import java.io.Serializable

/**
 * 发布订单 直播间
 */
data class PublishOrderLiveRoomBean (
    var id: String?=null,
    var roomName: String?=null,
    var areaDetailName: String?=null,// 区域
    var userNumber: Int // 当前在线人数
) : Serializable
