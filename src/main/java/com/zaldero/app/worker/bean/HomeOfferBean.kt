package com.zaldero.app.worker.bean

/**
 * 抢单页面小窗单
 */
data class HomeOfferBean(
    var offerEndTime: Long? = null,     //报价截止毫秒数
    var orderNo: String? = null,        //订单号
    var sysTime: Long? = null,          //系统毫秒数
    var spendTime: Long = 0             //已耗费的毫秒数
) {

    //计算剩余倒计时
    val countDownTime: Long
        get() = (offerEndTime ?: 0) - (sysTime ?: 0) - spendTime
}
