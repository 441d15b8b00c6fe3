/*
 * Holds a user's profile numbers and text; seatInfo and role stay null unless given.
 */
package com.zaldero.app.live.bean

data class UserinfoSeatBean(
    var age: Int,
    var avatar: String,
    var creditScore: Int,
    var finishOrderNum: Int,
    var nickname: String,
    var sex: Int,
    var seatInfo: SeatInfo? = null,
    var role : Int? = null
)
