package com.zaldero.app.live.bean

//推荐直播间
data class RecommedLiveRoomBean (
        var cover: String, //直播间封面
        var id: String, //直播间id
        var isOfficial: Int, //是否官方推荐
        var orderNumber: Int, //排序
        var roomName: String, //直播间名称
        var userNumber: Int //直播间人气
)
