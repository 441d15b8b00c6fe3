/*
 * Carries one team's detail record as a mutable data class, nesting service areas as TeamAreaBean
 * entries and work types as WorkType. Only auditStatus and auditTime lack defaults, so callers
 * must always pass them.
 */
package com.zaldero.team.bean

data class TeamDetailBean(
    var age: Int = 0,
    var appointmentTimeList: ArrayList<Long> = ArrayList(),
    var auditDesc: String? = null,
    var auditStatus: Int,
    var auditTime: Long,
    var avatar: String? = null,
    var content: String? = null,
    var creditScore: Int = 0,
    var expectWelfare: String?=null,
    var foremanId: Long = 0,
    var locAddress: String? = null,
    var locAreaCode: String? = null,
    var locLat: Double = 0.0,
    var locLng: Double = 0.0,
    var maxNum: Int = 0,
    var name: String? = null,
    var nickname: String? = null,
    var picture: String? = null,
    var serverAreaList: List<TeamAreaBean> = ArrayList(),
    var sex: Int = -1,
    var teamWorkId: Long = 0,
    var video: String? = null,
    var voice: String? = null,
    var voiceDuration: Long = 0,
    var workTypeList: List<WorkType> = ArrayList()
) {
    /**
     * Every area field is nullable and defaults to null, so any level of the area may be absent.
     */
    data class TeamAreaBean(
        var areaCode: String? = null,
        var areaName: String? = null,
        var cityCode: String? = null,
        var provinceCode: String? = null
    )
}
