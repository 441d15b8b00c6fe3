package com.zaldero.app.worker.ui.fragment.home

import com.zaldero.app.chat.manager.LiveMessageManager
import com.zaldero.app.live.utils.LiveNotifyUtils

class LiveMessageListener(private val homeFragment: HomeNewFragment) :
    LiveMessageManager.OnLiveMessageListener {

    override fun onUserMessage(body: String): Boolean = super.onUserMessage(body)

    override fun onMessage(groupId: String, body: String) {
        super.onMessage(groupId, body)
    }

    override fun onUserMessageInHome(body: String) {
        LiveNotifyUtils.handleNotify(body, LiveUserMessageHandler(homeFragment))
    }
}
