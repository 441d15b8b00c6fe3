/*
 * Holds a token reply: an access token and its expiry, or an error code and message, all nullable.
 */
package com.zaldero.app.base.bean.chat

data class WxTokenBean(var access_token: String? = null, var expires_in: Long? = null, var errcode: Long? = null, var errmsg: String? = null)
