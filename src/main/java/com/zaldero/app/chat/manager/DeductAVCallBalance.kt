/*
 * Asks ChatRepository to deduct call balance, using TRTCManager's call record number and call
 * type, with fallbacks "" and 1.
 */
package com.zaldero.app.chat.manager

import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.ui.repository.ChatRepository

/**
 * toImUser must parse as an Int, or toInt throws; "1234" passes " 123" and 4.
 */
suspend fun deductAVCallBalance(toImUser: String, callScene: Int) = ChatRepository.deductAVCallBalance(TRTCManager.mAvCallBalanceBean?.callRecordNo ?: "",
    TRTCManager.mCurrentCallType?.value ?: 1, " " + toImUser.toInt() / 10, toImUser, toImUser.toInt().mod(10), ChatManager.loginUser, 0, callScene)
