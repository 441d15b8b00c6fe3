package com.zaldero.app.chat.bean

import java.io.Serializable
import java.math.BigDecimal

//我的接派单 聊天中 的人员信息

data class ChatWorkerBean (
    var workerId: String?,
    var imId: String?,
    var phone: String?,
    var nickname: String?,
    var avatar: String?,
    var sex: Int, //性别 1男 2女
    var age: Int,
    var workerSalary: BigDecimal = BigDecimal(0), //价格
    var welfareDemand: String?,
    var welfare: String?,
    var creditScore: Int,
    var finishOrderNum: Int,
    var skill: String?,
    var payStatus: Int,
    var finishType : Int,
    var imStatus : String,//直播间状态：0 空闲,1房主,2上麦,3连麦,9隐藏
    var showOthersQuotations: Boolean,
): Serializable
