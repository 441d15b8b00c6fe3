/*
 * Mutable profile fields that default to null, except sex, which defaults to -1.
 */
package com.zaldero.app.bean

data class QuickRegistryBean(
    var nickname: String? = null,
    var avatar: String?= null,
    var roles: String? = null,
    var sex: Int? = -1,
    var birthday: String? = null
)
