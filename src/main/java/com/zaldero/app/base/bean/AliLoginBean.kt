/*
 * Serializable login result whose loginBean Gson reads from JSON key loginVO; every field defaults
 * to null.
 */
package com.zaldero.app.base.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AliLoginBean(
    var accessToken: String? = null,
    var bindStatus: Boolean? = null,
    @SerializedName(value = "loginVO")
    var loginBean: LoginBean? = null) : Serializable
