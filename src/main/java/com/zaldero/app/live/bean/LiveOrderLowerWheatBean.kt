/*
 * Holds one read-only imId string; the data class supplies equality and copy.
 */
package com.zaldero.app.live.bean

data class LiveOrderLowerWheatBean(
    val imId: String
)
