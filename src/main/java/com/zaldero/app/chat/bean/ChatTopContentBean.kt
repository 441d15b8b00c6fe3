/*
 * Holds the content shown at a chat's top: an optional order card, one map message and a list of
 * text items, all Serializable.
 */
package com.zaldero.app.chat.bean

import com.zaldero.app.base.bean.find.OrderBean

import java.io.Serializable

data class ChatTopContentBean(
    var orderCardVO: OrderBean? = null,
    var mapMessage: ItemBean? = null,
    var messageList: MutableList<ItemBean>? = mutableListOf()
) : Serializable {

    /**
     * Only msgId is nullable; id and context are required.
     */
    data class ItemBean(
        var id: String,
        var context: String,
        var msgId: String?
    ) : Serializable

    /**
     * Stores coordinates and an address for the work site and for the pickup point.
     */
    data class MapBean(
        var workLat: Double,
        var workLng: Double,
        var workAddress: String,
        var pickupLat: Double,
        var pickupLng: Double,
        var pickupAddress: String
    ) : Serializable

}
