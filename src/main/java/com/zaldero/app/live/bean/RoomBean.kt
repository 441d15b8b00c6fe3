/*
 * Describes a room; isSelect defaults to false, so callers can omit it.
 */
package com.zaldero.app.live.bean

data class RoomBean(
    var areaDetailName: String,
    var id: String,
    var isSelect: Boolean = false,
    var roomName: String ,
    var userNumber: Int ,
    )
