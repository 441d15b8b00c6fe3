/*
 * Pairs an integer process value with a description, both mutable after construction.
 */
package com.zaldero.app.live.bean

data class LiveProcessBean(
    var process: Int,
    var desc: String
)
