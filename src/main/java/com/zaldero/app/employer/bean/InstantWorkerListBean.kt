/*
 * Data holder for one worker in a list, with every field nullable; only the completed-order count
 * (0) and the skill list (null) have defaults.
 */
package com.zaldero.app.employer.bean

data class InstantWorkerListBean(
    var age: Int?,
    var workAvatar: String?,
    var workCreditScore: String?,
    var workName: String?,
    var workOrderCompleteNum: Int? = 0,
    var sex: String?,
    var userSkillIndexList: List<SkillBean>? = null,
    var userId: String?,
    var userType: String?,
    var distanceStr: String?,
    var imId: String?
)
