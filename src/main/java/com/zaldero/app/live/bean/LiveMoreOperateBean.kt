/*
 * Describes one entry in an operation menu and, through isClickable, decides whether it can be
 * used from the live status, live type, seat index, progress and a deadline.
 */
package com.zaldero.app.live.bean

data class LiveMoreOperateBean(
    val operateType: OperateType,
    var liveType: Int,
    var liveStatus: Int,
    var seatIndex: Int,//-1未上麦
    var progress: Int = 1,
    var operateEndTime: Long? = 0L,
    var timeDifference: Long? = 0L
) {
    /**
     * Operate types not listed here fall through to true, so they stay clickable even when
     * liveStatus is not 1.
     */
    val isClickable: Boolean
        get() = when (operateType) {
            OperateType.RAISE_HANDS -> {
                //举手按钮只允许上麦区的嘉宾操作，直播类型10和20还要求进度为4、5、6
                when {
                    liveStatus != 1 -> {//非直播中状态均不可操作
                        false
                    }
                    liveType == 10 || liveType == 20 -> {
                        if (progress == 4 || progress == 5 || progress == 6) {
                            seatIndex != -1
                        } else {
                            false
                        }
                    }
                    else -> {
                        seatIndex != -1
                    }
                }
            }
            // The deadline is compared with the current time shifted by timeDifference, and a null
            // deadline counts as 0, which is never in the future.
            OperateType.WORKER_OFFER -> {
                //挂牌截止时间（按时间差校正后）未到时可操作
                liveStatus == 1 && seatIndex != -1 && (operateEndTime?:0L) > System.currentTimeMillis() + (timeDifference?:0L)
            }
            OperateType.LOWER_WHEAT -> {
                liveStatus == 1 && seatIndex != -1
            }
            else -> true
        }

}
