/*
 * Models a community member listing as two mutable lists: label entries with counts and a
 * selection flag, and member profiles with order totals, all Serializable.
 */
package com.zaldero.app.chat.bean

import java.io.Serializable

data class CommunityMembersBean(
    var labels: MutableList<MembersTypeItemBean>,
    var members: MutableList<MembersItemBean>
) : Serializable {

    /**
     * This is a plain class, not a data class, so its equals compares identity, and the outer data
     * class's equals inherits that through its lists.
     */
    class MembersTypeItemBean(
        var labelId: String?,
        var label: String?,
        var num: Int?,
        var isSelect: Boolean = false // 是否选中标签
    ) : Serializable

    class MembersItemBean(
        var age: Int?,
        var avatar: String?,
        var creditScore: String?,
        var imId: String,
        var nickname: String,
        var receiveOrderTotalNum: Int = 0,
        var sendOrderTotalNum: Int = 0,
        var sex: String?,
        var skill: String?,
        var userId: String,
        var userType: String?
    ) : Serializable {

    }

}
