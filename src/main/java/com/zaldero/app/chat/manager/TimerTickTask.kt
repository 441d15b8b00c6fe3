/*
 * Each tick adds 1000 ms to TRTCManager.mTime, then deducts balance whenever mTime is a multiple
 * of 61000, for example at 61 s and 122 s.
 */
package com.zaldero.app.chat.manager

import java.util.TimerTask

/**
 * Description：计时
 */
class TimerTickTask internal constructor() : TimerTask() {

    override fun run() {
        TRTCManager.mTime += 1000
        TRTCManager.transformationTime()

        //每61秒扣费一次
        if (TRTCManager.mTime % (1000 * 60 + 1000) == 0L) {
            TRTCManager.deductAVCallBalance(TRTCManager.mCallScene)
        }
    }
}
