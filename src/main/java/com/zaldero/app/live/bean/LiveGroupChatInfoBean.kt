/*
 * Holds live-stream group chat data as mutable Kotlin data classes: a top-level bean carrying an
 * enabled flag, a group count, group entries and labels. The nested classes are plain holders with
 * no behaviour.
 */
package com.zaldero.app.live.bean

/**
 * groups and labels are non-null with no defaults, so every construction must pass both lists.
 * groupNum is stored separately and is not derived from groups.size, so the two can differ.
 */
data class LiveGroupChatInfoBean(
    var enabled: Boolean = false,
    var groupNum: Int = 0,
    var groups: List<GroupChatListBean>,
    var labels: List<LabelBean>,
) {
    /**
     * isSelect takes part in the generated equals, so a selected and an unselected copy of the
     * same label compare unequal.
     */
    data class LabelBean(
        var label: String? = null,
        var labelId: String? = null,
        var num: Int = 0,
        var isSelect: Boolean = false
    )

    /**
     * workType is the only required field here. distance is nullable yet defaults to 0.0, and
     * btnType defaults to null.
     */
    data class GroupChatListBean(
        //是否被禁言
        var allBan: Boolean = false,
        var areaCode: String? = null,
        var areaName: String? = null,
        var avatar: String? = null,
        var distance: Double? = 0.0,
        var employerId: Long = 0,
        var employerOrderNo: String? = null,
        var groupA: Boolean = false,
        /**
         * 是否指定劳务费比例：true 为指定劳务费比例
         */
        var groupCharge: Boolean = false,
        /**
         * 群劳务费指定的比例值
         */
        var groupChargeFee: Float = 0F,
        var groupCreditScore: Boolean = false,
        var groupCreditScoreMin: Int = 0,
        var groupDeposit: Boolean = false,
        /**
         * 群预付款指定的金额
         */
        var groupDepositFee: Float = 0F,
        var groupId: String? = null,
        var groupJoinRole: Boolean = false,
        var groupJoinRoleDetail: String? = null,
        var groupName: String? = null,
        var groupQ: String? = null,
        var groupQa: Boolean = false,
        /**
         * 是否指定服务费比例：true 为指定服务费比例
         */
        var groupServiceCharge: Boolean = false,
        /**
         * 群服务费指定的比例值
         */
        var groupServiceChargeFee: Float = 0F,
        var groupShowRole: Boolean= false,
        var groupShowRoleDetail: String? = null,
        var isIn: Boolean= false,
        var lat: Double = 0.0,
        var lng: Double = 0.0,
        var maxMemberCount: Int = 0,
        var memberCount: Int = 0,
        var orderContent: String? = null,
        var ownerUserId: Long = 0,
        var workType: String,
        var isNoRead: Boolean = false,//是否有未读消息
        var btnType: Int? = null
    )

}
