/*
 * Holds an Alipay access token and whether the account is bound.
 */
package com.zaldero.app.bean

data class AlipayAccessTokenBean(
    var accessToken: String? = null,
    var bindStatus: Boolean = false
)
