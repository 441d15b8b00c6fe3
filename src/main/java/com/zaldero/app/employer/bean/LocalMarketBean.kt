package com.zaldero.app.employer.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One place of the local labour market list: type 1 a labour market, 2 a place, 3 a live room
 * (id is then the room's id). The list screen copies type into itemType for the adapters.
 */
data class LocalMarketBean(
    var id: Int = 0,
    var type: Int = 0,
    var name: String? = null,
    var cover: String? = null,
    var address: String? = null,
    var distance: Double = 0.0,
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var label: String? = null,
    var grade: String? = null,
    var avatar: String? = null,
    var username: String? = null,
    var onLineNum: Int = 0,
    var orderNum: Int = 0
) : MultiItemEntity {
    override var itemType: Int = 0
}
