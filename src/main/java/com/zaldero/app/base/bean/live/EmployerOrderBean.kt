package com.zaldero.app.base.bean.live

/**
 * 直播雇主工单
 */
data class EmployerOrderBean(
    var content: String,
    var employerOrderNo: String,
    var liveId: String,
    var predictRecruitTime: Long,
    var queue: Int,
    var roomName: String,
    var workerNum: Int,
    var needWorkerNum: Int,
    var isHaveOffer: Boolean
)
