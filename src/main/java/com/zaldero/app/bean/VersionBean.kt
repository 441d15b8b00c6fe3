package com.zaldero.app.bean

import java.io.Serializable

/**
 * 升级
 */
data class VersionBean(
    var appId: String? = null,
    var appUrl: String? = null,
    var appVersion: String? = null,
    var appVersionName: String? = null,
    var content: String? = null,
    var forceUpdate: String? = null
) : Serializable
