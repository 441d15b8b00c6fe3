/*
 * Stores the latest balance bean in TRTCManager and, when it is null or its callStatus isn't 1,
 * starts a one-minute countdown that reports the seconds left to every listener, then signals the
 * end.
 */
package com.zaldero.app.chat.manager

import android.os.CountDownTimer
import com.zaldero.app.base.bean.chat.AvCallBalanceBean
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.onDeductAVCallBalanceBean(avCallBalanceBean: AvCallBalanceBean?) {
    TRTCManager.mAvCallBalanceBean = avCallBalanceBean
    //余额告知
    if (avCallBalanceBean == null || avCallBalanceBean.callStatus != 1) {
        // Only one countdown is created while mCountDownTimer still holds a timer.
        if (TRTCManager.mCountDownTimer == null) {
            TRTCManager.mCountDownTimer = object : CountDownTimer(60 * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    TRTCManager.mTRTCListeners.forEach {
                        // Integer division drops the fraction, so 59400 ms left reports 59.
                        it.onNoPriceTips(millisUntilFinished / 1000)
                    }
                }

                override fun onFinish() {
                    TRTCManager.mTRTCListeners.forEach {
                        it.onNoPriceEnd()
                    }
                }

            }
            TRTCManager.mCountDownTimer?.start()
        }
    }

}
