/*
 * Describes one local market: address, rating and label, contact details, opening hours,
 * coordinates and a nested list of live rooms. Every field has a default, so an instance can be
 * built with no arguments.
 */
package com.zaldero.app.employer.bean

data class LocalMarketInfoBean(
    var address: String? = null, // 地址
    var distance: Double = 0.0, // 距离
    var grade: String? = null,
    var label: String? = null,
    var labourLiveInfoVOList: MutableList<LiveInfoBean> = mutableListOf(),
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var name: String? = null,
    var openHours: String? = null,
    var showPicture: String? = null,
    var telephone: String? = null
) {
    /**
     * Id and broadcastStatus default to -1, while onLineNum and orderNum default to 0.
     */
    data class LiveInfoBean(
        var avatar: String? = null, // picUrl
        var broadcastStatus: Int = -1,
        var cover: String? = null, // picUrl
        var id: Int = -1,
        var liveLabel: String? = null,
        var nickname: String? = null,
        var onLineNum: Int = 0,
        var orderNum: Int = 0,
        var roomName: String? = null,
    )
}
