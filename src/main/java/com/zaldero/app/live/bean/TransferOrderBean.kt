/*
 * Bundles six required non-null values; none has a default, so callers supply each.
 */
package com.zaldero.app.live.bean

data class TransferOrderBean(
    var liveId: String,
    var orderNo: String,
    var recruitTime: Int,
    var orderSource: Int,
    var userId: String,
    var roomName: String
)
