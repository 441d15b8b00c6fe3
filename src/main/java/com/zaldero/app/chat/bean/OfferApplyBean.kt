package com.zaldero.app.chat.bean

/**
 * 申请接单
 */
data class OfferApplyBean(
    var workerOrderNo: String,//接单时会生成的号
    var needPayStatus: Int
    //订单是否需要缴纳定金 0-不需要，1-选择需要缴纳，2-需要缴纳
)
