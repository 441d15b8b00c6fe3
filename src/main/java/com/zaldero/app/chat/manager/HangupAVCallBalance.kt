/*
 * Settles the call balance on hang-up with the record number, elapsed time and deduction count.
 */
package com.zaldero.app.chat.manager

import com.zaldero.app.base.ui.repository.ChatRepository

/**
 * mTime is divided by 1000 as an Int, so 65400 becomes 65.
 */
suspend fun hangupAVCallBalance() = ChatRepository.hangupAVCallBalance(TRTCManager.mAvCallBalanceBean?.callRecordNo ?: "", TRTCManager.mTime / 1000, TRTCManager.mAvCallBalanceBean?.deductNum ?: 0)
