/*
 * Plain data holders with mutable fields and defaults for every property; the outer record holds
 * integer counters and a list of nested entries.
 */
package com.zaldero.app.employer.bean.my

data class EmployerLiveCollectBean(
    var current: Int = 0,
    var list: List<LiveList> = arrayListOf(),
    var pages: Int = 0,
    var size: Int = 0,
    var total: Int = 0,
) {
    /**
     * Strings here default to null, and isOfficial starts at -1 while every other number starts at
     * 0.
     */
    data class LiveList(

        var cover: String? = null,
        var hostAvatar: String? = null,
        var hostLabel: String? = null,
        var hostName: String? = null,
        var id: Long = 0L,
        var isOfficial: Int = -1,
        var liveStatus: Int = 0,
        var orderNumber: Int = 0,
        var ownerId: Long = 0L,
        var roomName: String? = null,
        var userNumber: Int = 0,
    )
}
