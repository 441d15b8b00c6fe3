package com.zaldero.app.chat.bean

/**
 * Every property is a var and feeds the generated equals, hashCode and copy, so changing a field
 * after an instance is used as a map key or set element breaks lookup. Only groupJoinRoleDetail
 * and groupShowRoleDetail accept null.
 */
data class CommunitySettingBean(
    var groupId: String,
    var groupName: String,
    var avatar: String,
    var areaCode: String,
    var areaName: String,
    var lat: Double,
    var lng: Double,
    var enabled: Boolean,
    var canOpen: Boolean,
    var groupCharge: Boolean, //是否开启会员收费  false=未开启    true=已开启
    var groupChargeMax: Float,  //收费上限
    var groupChargeMin: Float,  //收费下限
    var groupChargeFee: Float,  //收费标准
    var groupDeposit: Boolean,  //是否开启保证金
    var groupDepositMax: Float,  //保证金上限
    var groupDepositMin: Float,  //保证金下限
    var groupDepositFee: Float,  //保证金价格
    var groupServiceCharge: Boolean,  //是否开启服务费  false=未开启    true=已开启
    var groupServiceChargeMax: Float,  //服务费上限
    var groupServiceChargeMin: Float,  //服务费下限
    var groupServiceChargeFee: Float,  //服务费金额
    var groupCreditScore: Boolean,  //是否开启信用  false=未开启    true=已开启
    var groupCreditScoreMin: Int, // 信用下限
    var groupCreditScoreValue: Int,  //信用金额
    var groupJoinRole: Boolean,  // 是否手动审核   false=未开启    true=已开启
    var groupJoinRoleDetail: String?,
    var groupQa: Boolean, //是否开启问答   false=未开启    true=已开启
    var groupQ: String,
    var groupA: Boolean,
    var groupShowRole: Boolean, //是否开启话术  false=未开启    true=已开启
    var groupShowRoleDetail: String?,
    var memberCountMax: Int, //当前社群最大人数
    var maxMemberCount: Int, //最大群聊人数
    var workType: String,
    var groupToOther: String,
    var imId: String,
) {
}
