/*
 * Pairs a required avatar with a queue number; both fields can be reassigned.
 */
package com.zaldero.app.live.bean

data class WorkerHintBean(var avatar: String, var queue: Int)
