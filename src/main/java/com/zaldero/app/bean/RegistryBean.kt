/*
 * Same fields, types and defaults as QuickRegistryBean, but a separate type that is not
 * interchangeable.
 */
package com.zaldero.app.bean

data class RegistryBean(
    var nickname: String?= null,
    var avatar: String?= null,
    var roles: String? = null,
    var sex: Int? = -1,
    var birthday: String? = null
)
