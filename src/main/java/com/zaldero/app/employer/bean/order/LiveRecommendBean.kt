/*
 * Describes one recommended host, defaulting numeric ids to zero and text fields to null.
 */
package com.zaldero.app.employer.bean.order

data class LiveRecommendBean(
    var avatar: String? = null,
    var hostId: Int = 0,
    var hostLabel: String? = null,
    var liveRoomId: Long = 0,
    var nickName: String? = null,
    var userId: Int = 0,
    var workStatus: Int = 0
)
