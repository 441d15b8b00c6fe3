package com.zaldero.app.worker.bean

/**
 * An unfilled page reports zero pages and an empty list.
 */
data class WorkerLiveCollectBean(
    var current: Int = 0,//当前页数
    var list: MutableList<LiveList> = ArrayList(),//直播间列表
    var pages: Int = 0,//总页数
    var size: Int = 0,//每页条数
    var total: Int = 0 //总记录数
) {

    /**
     * isOfficial defaults to -1 (no restriction), and liveStatus defaults to 0, which matches none
     * of its listed states.
     */
    data class LiveList(
        var cover: String? = null,//直播间封面
        var hostAvatar: String? = null,//主播头像地址
        var hostLabel: String? = null,//主播个人标签
        var hostName: String? = null,//主播名称
        var id: Long = 0,//直播间id
        var isOfficial: Int = -1,//是否官方直播（1不是 2是 -1不限制）
        var liveStatus: Int = 0,//直播状态（1进行中（已开播）2预告中（未开播 ）3历史（直播切片/已结束））
        var orderNumber: Int = 0,//接单数量
        var ownerId: Long = 0,//直播间所有者
        var roomName: String? = null,//直播间名称
        var userNumber: Int = 0,//用户数量
    )
}
