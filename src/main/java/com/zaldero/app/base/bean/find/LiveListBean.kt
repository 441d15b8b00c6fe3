/*
 * Holds four integer counters and a nullable mutable list of nested entries, each made of mutable
 * host, location and status fields with defaults.
 */
package com.zaldero.app.base.bean.find

/**
 * Only list has no default, so every caller must pass it, possibly as null.
 */
data class LiveListBean(
    var current: Int = 0,
    var list: MutableList<ListBean>?,
    var pages: Int=0,
    var size: Int=0,
    var total: Int=0
) {
    /**
     * isOfficial and liveStatus default to -1, while every other Int defaults to 0.
     */
    data class ListBean(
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
        var workStatus: Int = 0,
        var liveType: Int = 0,
        var distance: Double = 0.0,
    )
}
