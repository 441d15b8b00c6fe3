/*
 * Immutable value pairing order content with a worker count and day type.
 */
package com.zaldero.app.live.dialog

data class SimpleOrder(
    val content: String,
    val workerNum: Int,
    val dayType: Int,
)
