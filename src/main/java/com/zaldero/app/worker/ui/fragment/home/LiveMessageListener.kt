package com.zaldero.app.worker.ui.fragment.home

import com.zaldero.app.chat.manager.LiveMessageManager
import com.zaldero.app.live.utils.LiveNotifyUtils

internal class LiveMessageListener(private val fragment: HomeFragment) :

    LiveMessageManager.OnLiveMessageListener {

    override fun onUserMessage(content: String?): Boolean = super.onUserMessage(content)

    override fun onMessage(msgType: String?, content: String?) {
        super.onMessage(msgType, content)
    }

    override fun onUserMessageInHome(body: String) {
        LiveNotifyUtils.handleNotify(body, LiveUserMessageHandler(fragment))
    }
}
