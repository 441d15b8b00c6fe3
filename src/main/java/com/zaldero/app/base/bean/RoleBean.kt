/*
 * Holds one role's identity, profile and referral codes; every field is a nullable String except
 * creditScore, which defaults to 0, and the class is Serializable.
 */
package com.zaldero.app.base.bean

import java.io.Serializable

data class RoleBean(
    var id: String? = null,
    var userId: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var creditScore: Int = 0,
    var areaCode: String? = null,
    var agentId: String? = null,
    var imId: String? = null,
    var hostId: String? = null,
    var proxyCode: String? = null,
    var invitationCode: String? = null,
):Serializable {

}
