/*
 * Reports an unanswered call for the login user and the first entry of mUsers.
 */
package com.zaldero.app.chat.manager

import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.ui.repository.ChatRepository

/**
 * mUsers must not be empty here, or indexing [0] throws.
 */
suspend fun hangUpAVCallNoResponse() = ChatRepository.hangUpAVCallNoResponse(ChatManager.loginUser, TRTCManager.mUsers[0])
