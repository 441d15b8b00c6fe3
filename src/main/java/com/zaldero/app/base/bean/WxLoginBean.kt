/*
 * Plain data holder for login token, expiry, scope and account identifiers.
 */
package com.zaldero.app.base.bean

/**
 * Every field is non-null and has no default, so all six must be supplied.
 */
data class WxLoginBean (
    var access_token:String,
    var expires_in:Long,
    var refresh_token:String,
    var openid:String,
    var scope:String,
    var unionid:String)
