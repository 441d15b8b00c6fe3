/*
 * Carries three nullable strings with no defaults, so callers must pass null explicitly.
 */
package com.zaldero.app.live.bean

data class HostForHeBean(
    var fromImId: String?,
    var fromHostId: String?,
    var msg: String?
)
