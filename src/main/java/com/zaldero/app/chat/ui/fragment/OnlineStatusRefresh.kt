/*
 * Waits mDelay, then requests the owner's online status, passing an empty id when the owner is
 * null.
 */
package com.zaldero.app.chat.ui.fragment

import kotlinx.coroutines.delay

suspend fun GroupChatFragment.refreshOnlineStatus() {
    delay(mDelay)
    mViewModel.getOnlineStatus(
        mutableListOf(
            mOwner?.userId.orEmpty()
        )
    )
}
