/*
 * Carries Alipay user profile fields; each one is nullable and defaults to null.
 */
package com.zaldero.app.bean

data class AlipayInfoBean(
    var user_id: String? = null,
    var avatar: String? = null,
    var province: String? = null,
    var city: String? = null,
    var nick_name: String? = null,
    var gender: String? = null
)
