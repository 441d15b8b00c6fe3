package com.zaldero.app.worker.bean

/**
 * All eight counts are non-null Ints without defaults, so every one must be supplied.
 */
data class HomeInfoBean(
    /**信誉分*/
    var creditScore: Int,
    /**滴滴司机剩余订单量*/
    var didiNum: Int,
    /**直播剩余订单量*/
    var liveNum: Int,
    /**发文剩余订单量*/
    var publishNum: Int,
    /**抢单剩余订单量*/
    var robNum: Int,
    /**短视频剩余订单量*/
    var shortNum: Int,
    /**团队剩余订单量*/
    var teamWorkNum: Int,
    /**兼职剩余订单量*/
    var partTimeJobNum: Int
)
