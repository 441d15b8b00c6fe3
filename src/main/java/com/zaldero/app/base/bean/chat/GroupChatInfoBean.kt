/*
 * Holds group chat data in mutable data classes: an outer record with an enabled flag, a count and
 * two lists, one of groups and one of labels, with no logic beyond the generated equals, hashCode
 * and copy.
 */
package com.zaldero.app.base.bean.chat

/**
 * groups and labels have no defaults, so both must be passed; groupNum is not checked against
 * groups.size.
 */
data class GroupChatInfoBean(
    var enabled: Boolean = false,
    var groupNum: Int = 0,
    var groups: List<GroupChatListBean>,
    var labels: List<LabelBean>
) {
    /**
     * isSelect is mutable and part of equals, so toggling it changes equality with earlier copies.
     */
    data class LabelBean(
        var label: String? = null,
        var labelId: String? = null,
        var num: Int = 0,
        var isSelect: Boolean = false
    )

    /**
     * workType is the only field here without a default, so every construction must supply it;
     * distance is nullable but starts at 0.0.
     */
    data class GroupChatListBean(
        var allBan: Boolean = false,
        var areaCode: String? = null,
        var areaName: String? = null,
        var avatar: String? = null,
        var distance: Double? = 0.0,
        var employerId: Long = 0,
        var employerOrderNo: String? = null,
        var groupA: Boolean = false,
        var groupCharge: Boolean = false,
        var groupChargeFee: Float = 0F,
        var groupCreditScore: Boolean = false,
        var groupCreditScoreMin: Int = 0,
        var groupDeposit: Boolean = false,
        var groupDepositFee: Float = 0F,
        var groupId: String? = null,
        var groupJoinRole: Boolean = false,
        var groupJoinRoleDetail: String? = null,
        var groupName: String? = null,
        var groupQ: String? = null,
        var groupQa: Boolean = false,
        var groupServiceCharge: Boolean = false,
        var groupServiceChargeFee: Float = 0F,
        var groupShowRole: Boolean = false,
        var groupShowRoleDetail: String? = null,
        var isIn: Boolean = false,
        var lat: Double = 0.0,
        var lng: Double = 0.0,
        var maxMemberCount: Int = 0,
        var memberCount: Int = 0,
        var orderContent: String? = null,
        var ownerUserId: Long = 0,
        var workType: String,
        var isNoRead: Boolean=false,
        var btnType:Int?=null
    )
}
