package com.zaldero.app.base.bean

import java.io.Serializable

/**
 * 用户信息
 */
data class UserBean(
    var id: String? = null,
    var phone: String? = null,
    var sex: Int = 0,
    var realNameStatus: Int = 0,
    var birthday: String? = null,
    var token: String? = null,
    var roles: String? = null,
    var imId: String? = null,
) : Serializable {

}
