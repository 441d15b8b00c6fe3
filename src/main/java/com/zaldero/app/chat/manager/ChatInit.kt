/*
 * Brings up the chat layer in one call: it clears ChatManager, runs each chat and live-streaming
 * manager's init so they register their listeners, and logs in last.
 */
package com.zaldero.app.chat.manager

import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.manager.MediaManager

object ChatInit {


    fun init() {
        ChatManager.clear()
        /* ================== chat相关 ==================*/
        ChatConversationManager.init()
        ChatGroupManager.init()
        ChatMessageManager.init()
        ChatVoiceManager.init()
        LiveMessageManager.init()
        MediaManager.init()
        RemarkManager.init()
        SpeakCountManager.init()
        SystemMessageReadManager.init()
        /* ================== 直播相关 ==================*/
        TRTCManager.init()

        /* ================== 登录 ==================*/
        ChatManager.login()
    }
}
