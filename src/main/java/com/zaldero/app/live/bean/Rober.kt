/*
 * Holds a user's avatar and nickname as two mutable string fields.
 */
package com.zaldero.app.live.bean

data class Rober
(
    var avatar: String, //用户头像
    var nickname: String //用户昵称
)
