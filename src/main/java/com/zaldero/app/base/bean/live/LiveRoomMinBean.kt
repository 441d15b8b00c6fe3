package com.zaldero.app.base.bean.live

import java.io.Serializable

/**
 * 小窗口 直播间DTO
 *  isNeedLowerWheat 是否需要下麦
 *  seat 麦位
 *  role 身份
 */
data class LiveRoomMinBean(
    var liveId:String,
    var liveCover:String,
    var isCloseNeedHint:Boolean,
    var isNeedLowerWheat:Boolean,
    var isCanClose:Boolean,
    var role:String,
    var seat: Int,
):Serializable
