/*
 * Pairs an employer base order with a mutable UpperWorker seat list.
 */
package com.zaldero.app.live.bean

import com.zaldero.app.base.bean.live.LiveEmployerBaseOrder

data class LiveWorkerUpperWheatForHostBean(
    var liveEmployerBaseOrderVO: LiveEmployerBaseOrder,
    var seatInfo: MutableList<UpperWorker>
)
