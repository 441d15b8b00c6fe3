/*
 * Holds one seat's state in a live room as a mutable data class. Every field is nullable and
 * defaults to null, so any subset can be filled in. The only exception is videoEnabled, which is
 * non-null and defaults to 0, meaning off.
 */
package com.zaldero.app.live.bean

import java.math.BigDecimal

/**
 * Status fields are plain Int codes, so callers compare them against the numeric values listed in
 * the field comments. BigDecimal keeps offerMoney exact.
 */
data class SeatInfo(
    var avatar: String? = null,
    var imId: String? = null,
    // 1禁麦,0允许
    var mute: Int? = null,
    // 客户出价金额
    var offerMoney: BigDecimal? = null,
    // 0，等待推荐（主持未推荐状态下的客户信息防止泄露，页面不做展示）;1，等待出价（主持推荐状态下的用户若未出价页面展示）;2，220秒出价时间内用户出价；3，倒计时结束，出价无效，未出价用户产品决定隐藏或者不展示；
    // 若主持推荐状态下后续用户进入麦下，展示为2，剩余时间显示600
    var offerStatus: Int? = null,
    // 出价倒计时,offerStatus 倍数
    var offerEndTime: Long? = null,
    var onLineStatus: String? = null,
    var privateChat: Int? = null,
    // 按钮状态0不可点击，1可点击
    var raiseStatus: Int? = null,
    var seat: Int? = null,
    var speakStartTime: Long? = null,
    var speakEndTime: Long? = null,
    var speakStatus: Int? = null,
    // 固定为客户用户id
    var userId: String? = null,
    var nickName: String? = null,
    var currentTime: Long? = null,
    var userRole: String? = null,
    // 麦位状态：0，有人；2，空麦；-1，关麦；3,全站禁麦
    var seatStatus: Int? = null,
    // 出价倒计时
    var offerTimeDifference: Long? = null,
    // 是否开启客户视频（1开启，0关闭）
    var videoEnabled: Int = 0,
)
