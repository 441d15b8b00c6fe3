/*
 * Mutable record of employer, worker, seat, status, order and group-finish fields, with nullable
 * strings and integers defaulting to zero.
 */
package com.zaldero.app.live.bean

import java.io.Serializable

/**
 * Every property has a default, so instances can be built without arguments, and Serializable
 * allows Java serialization.
 */
data class LiveRoomChooseWorkerBean(
    var employerNickname: String? = null,
    var employerAvatar: String? = null,
    var seat: Int = 0,
    var workerNickname: String? = null,
    var workerAvatar: String? = null,
    var status: Int = 0,
    var orderNo: String? = null,
    var employerId: String? = null,
    var groupFinishId: String? = null,
    var groupFinishName: String? = null
) : Serializable {}
