/*
 * Serializable record of a red package's count, amount, message, type, recipient and live ID.
 */
package com.zaldero.app.live.dialog

import java.io.Serializable

data class RedPackageInfo(
    var num: Int,//数量
    var money: Double,//金额
    var msg: String,//描述
    var type: Int,//类型
    var imId:String?=null,
    var liveId:String
) : Serializable
