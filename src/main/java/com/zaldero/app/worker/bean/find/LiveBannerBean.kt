/*
 * Holds a live banner's url and live id, both defaulted.
 */
package com.zaldero.app.worker.bean.find

data class LiveBannerBean(
    var url: String? = null,
    // 直播Id
    var liveId: Long =0
)
