/*
 * Mutable fields with null string defaults; sex is non-nullable and defaults to -1.
 */
package com.zaldero.app.bean

data class RealNameInfoBean(
    var identityCard: String? = null,
    var realName: String? = null,
    var birthday: String? = null,
    var sex: Int = -1
)
