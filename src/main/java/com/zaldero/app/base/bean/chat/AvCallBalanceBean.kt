package com.zaldero.app.base.bean.chat

import java.io.Serializable
import java.math.BigDecimal

/**
 * 通话剩余时长信息
 */
data class AvCallBalanceBean(

    /**
     * 钱包余额
     */
    var walletBalance: BigDecimal = BigDecimal(0),

    /**
     * 服务人通话时长余额,单位：分钟
     */
    var durationBalance: Int = 0,

    /**
     * 通话状态：1 待接听 2 接听拨打中 3 通话中 4 拨打方取消 5 接听方拒绝 6 对方已在通话中
     */
    var callStatus: Int = 0,

    /**
     * 应用款（面试/派单费）
     */
    var deductNum: Int = 0,

    /**
     * 通话记录编号
     */
    var callRecordNo: String? = null,
) : Serializable
