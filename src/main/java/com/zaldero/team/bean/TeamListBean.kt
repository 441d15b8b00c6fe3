package com.zaldero.team.bean

/**
 * @Description:分队列表
 */
data class TeamListBean(
    var age: Int?,
    var avatar: String?,
    var content: String,
    var creditScore: String,
    var distance: String,
    var foremanId: String,
    var teamWorkId: String,
    var finishNum: String,
    var sex: String?,
    var goodEvaluateRate: String,
    var name: String,
    var nickname: String,
    var visitorCount: String,
    var voice: String?,
    var voiceDuration: Int,
    var workTypeList: List<WorkType>,
    var negotiableStatus: Int
)
