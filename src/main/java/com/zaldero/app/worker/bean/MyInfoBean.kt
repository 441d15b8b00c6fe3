/*
 * Carries a user's profile, evaluation counts, coupon and wallet amounts, and optional live-room
 * and agent details in one Serializable data object.
 */
package com.zaldero.app.worker.bean

import java.io.Serializable
import java.math.BigDecimal

data class MyInfoBean(
    var age: Int?,
    var areaCode: String,
    var avatar: String,
    var creditScore: String,
    var generalEvaluateNum: Int,
    var goodEvaluateNum: Int,
    var nickname: String,
    var receiveOrderTotalNum: Int,
    var sex: Int,
    var userId: String,
    var couponNum: Int,
    var balance: BigDecimal,
    var occupiedMoney: BigDecimal,
    var walletStatus: Int,
    var hasMoreLiveRoom: Boolean? = null,
    var roomId: String? = null,
    var hostId: String? = null,
    var agentInfo: AgentInfoBean? = null
) : Serializable{
    /**
     * Implements Serializable because it is held in agentInfo; without it, serializing a
     * MyInfoBean with an agent set would fail.
     */
    data class AgentInfoBean(
        var agentId: Long = 0,
        var avatar: String? = null,
        var nickname: String? = null
    ) : Serializable
}
