package com.zaldero.app.live.bean

/**
 * isMyQueue is an Int rather than a Boolean. substituted and liveId default to null and may be
 * omitted.
 */
data class QueueOrderBean(
    var avatar: String,//头像	string
    var content: String,//订单描述	string
    var creditScore: Int,//信誉值	integer
    var employerId: String,//	雇主 id	string
    var finishOrderNum: Int,//	接单数	integer
    var nickname: String,//	昵称	string
    var orderNo: String,//	订单号	string
    var workStartTime: Long,//	要求上岗时间	integer
    var orderType: Int,//	订单类型	integer
    var recruitEndTime: Long,//	截止结束招募时间	integer
    var isMyQueue: Int,
    var substituted: Boolean? = null,//true,false
    var liveId:String? = null
)
