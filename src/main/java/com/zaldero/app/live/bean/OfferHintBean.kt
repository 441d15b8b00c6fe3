/*
 * Wraps a single mutable order number in a data class.
 */
package com.zaldero.app.live.bean

data class OfferHintBean(
    var orderNo: String
)
