package com.zaldero.app.base.bean.live

/**
 * 雇主上麦信息
 */
data class EmployerUpperWheatBean(
    var compereAvatar: String,
    var employerAvatar: String,
    var liveEmployerBaseOrderVO: LiveEmployerBaseOrder
)
