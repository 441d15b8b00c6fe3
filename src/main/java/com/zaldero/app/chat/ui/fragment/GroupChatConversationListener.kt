/*
 * Whenever the unread total changes, sets the group chat's action bar count to the unread count of
 * all conversations except the one shown.
 */
package com.zaldero.app.chat.ui.fragment

import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.chat.R
import com.zaldero.app.chat.manager.ChatConversationManager

/**
 * 群聊页标题栏显示其他会话的未读数
 */
internal class GroupChatConversationListener(private val host: GroupChatFragment) :
    ChatConversationManager.OnConversationListener {

    override fun onNoReadCountChange(noReadCount: Int) {
        super.onNoReadCountChange(noReadCount)
        // Does nothing once the fragment's view is gone.
        host.view?.findViewById<ActionBar>(R.id.actionbar)
            ?.setCount(ChatConversationManager.getOtherNoReadCount(host.mConversationId))
    }
}
