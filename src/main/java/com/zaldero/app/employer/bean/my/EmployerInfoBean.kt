/*
 * Holds one employer's profile, evaluation counts, coupon and wallet amounts, live-room ids and
 * optional agent details as a mutable, Serializable data class.
 */
package com.zaldero.app.employer.bean.my

import java.io.Serializable
import java.math.BigDecimal

/**
 * Only couponNum, balance and occupiedMoney lack defaults and are non-null, so every construction
 * must supply them.
 */
data class EmployerInfoBean(
    var age: Int? = 0,
    var areaCode: String? = null,
    var avatar: String? = null,
    var creditScore: String? = null,
    var identityCard: String? = null,
    var realName: String? = null,
    var generalEvaluateNum: Int? = 0,
    var goodEvaluateNum: Int? = 0,
    var nickname: String? = null,
    var sendOrderTotalNum: Int? = 0,
    var sex: Int? = 0,
    var userId: String? = null,
    var couponNum: Int,
    var balance: BigDecimal,
    var occupiedMoney: BigDecimal,
    var walletStatus:Int?=0,
    var hasMoreLiveRoom:Boolean?=null,
    var roomId:String?=null,
    var hostId:String?=null,
    var agentInfo:AgentInfoBean?=null
): Serializable {
    /**
     * Must stay Serializable, since serializing the outer bean with a non-null agentInfo would
     * otherwise fail.
     */
    data class AgentInfoBean(
        var agentId:Long=0L,
        var avatar:String?=null,
        var nickname:String?=null
    ): Serializable

}
