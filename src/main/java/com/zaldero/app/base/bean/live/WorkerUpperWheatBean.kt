/*
 * Groups the compere, employer and worker avatars with a LiveEmployerBaseOrder and a seat number.
 */
package com.zaldero.app.base.bean.live

data class WorkerUpperWheatBean(
    var compereAvatar:String,
    var employerAvatar:String,
    var liveEmployerBaseOrderVO: LiveEmployerBaseOrder,
    var seat:Int,
    var workerAvatar:String,
)
