/*
 * Mutable Serializable record whose fields default to zero or null, except users, which starts as
 * an empty list.
 */
package com.zaldero.app.chat.bean

import java.io.Serializable

data class TRTCMessageBean(
    var type: Int = 0,
    var userId: String? = null,
    var groupId: String? = null,
    var name: String? = null,
    var avatar: String? = null,
    var users: List<String> = ArrayList(),
    var status: Int? = 0,
    var roomId: String? = null
) : Serializable
