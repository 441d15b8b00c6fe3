/*
 * Holds the settings and state of one live room in a single mutable record.
 */
package com.zaldero.app.live.bean

/**
 * Callers must pass the room name, area code, address, coordinates, status, role, host id and
 * collect; every other property has a default, mostly null. Equality and copy use every field.
 */
data class LiveRoomSetBean(
    var roomName: String,
    var areaCode: String,
    var liveAddress: String,
    var background: String? = null,
    var cover: String? = null,
    var message: String? = null,
    var liveLabel: String? = null,
    var liveType: Int = 10,
    var chatContent: String = "直播间闲聊话题",
    var lat: Double,
    var lng: Double,
    var liveStatus:Int,
    var isCloseChat: Boolean? = null,
    var isAllCloseChat:Boolean?=null,
    var grabWheatRoundTime: Long? = null,
    var grabWheatSpeakTime: Long? = null,
    var role:Int,
    var hostId:String,
    var collect:Int,
    var isBlack:Boolean?=null,
    var orderNum:Long?=null,
    var remainTime:Long?=null
)
