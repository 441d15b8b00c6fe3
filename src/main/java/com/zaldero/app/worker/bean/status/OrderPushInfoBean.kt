package com.zaldero.app.worker.bean.status

/**
 * 信息统计
 */
data class OrderPushInfoBean(
    var kilometre: String? = null,
    var lookNum: String? = null,
    var offerNum: String? = null,
    var pushNum: String? = null,
    var queueNum: String? = null,
)
