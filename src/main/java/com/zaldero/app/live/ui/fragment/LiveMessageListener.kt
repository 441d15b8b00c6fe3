/*
 * Routes live messages into LiveNotifyUtils.handleNotify, pairing group messages and user messages
 * with different fragment-bound callbacks.
 */
package com.zaldero.app.live.ui.fragment

import com.zaldero.app.chat.manager.LiveMessageManager
import com.zaldero.app.live.utils.LiveNotifyUtils

class LiveMessageListener(private val fragment: LiveFragment) :
    LiveMessageManager.OnLiveMessageListener {
    override fun onMessage(groupId: String, notify: String) {
        LiveNotifyUtils.handleNotify(
            notify,
            LiveFragmentMessageListenerOnMessage(fragment)
        )
    }

    override fun onUserMessage(notify: String): Boolean {
        LiveNotifyUtils.handleNotify(
            notify,
            LiveFragmentOnUserMessage(fragment)
        )
        // Reports the user message as handled unconditionally, whatever handleNotify did with it.
        return true
    }

}
