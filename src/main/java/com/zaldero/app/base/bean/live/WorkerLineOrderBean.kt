/*
 * Holds one worker's queued order in a live room: order numbers, queue position and status, and
 * money amounts.
 */
package com.zaldero.app.base.bean.live

import java.math.BigDecimal

/**
 * workerSalary and oneselfMoney are nullable BigDecimal, so check them before doing arithmetic.
 */
data class WorkerLineOrderBean(
    var content:String,
    var employerOrderNo:String,
    var liveId:String,
    var offerWay:Int,//报价方式类型
    var orderNo:String,
    var payTime:Long,
    var predictRecruitTime:Int,
    var queueLocation:Int,//队列位置
    var roomName:String,
    var workerSalary:BigDecimal?,//员工 工资
    var queueStatus:Int,//队列状态
    var employerOrderQueueLocation:Int,//订单队列位置
    var oneselfMoney:BigDecimal?//自己的钱
)
