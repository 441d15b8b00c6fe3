/*
 * Listens for incoming chat messages and, for admin arrears notices, calls
 * SupplementaryManager.show with the amount the message carries; every message then goes to the
 * listener's default handling.
 */
package com.zaldero.app.employer.ui.fragment.home

import com.weldatro.framework.core.fragment.BaseFragment

import com.zaldero.app.base.manager.SupplementaryManager
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatMessageManager
import java.math.BigDecimal

class HomeMessageListener(private val fragment: BaseFragment) :
    ChatMessageManager.OnMessageListener {

    override fun onReceiverMessage(
        userId: String?,
        groupId: String?,
        message: ChatMessageBean
    ): Boolean {
        // All three must match: the chat-admin type, the admin role and the ARREARS subtype.
        if (message.type == MessageType.CHAT_ADMIN && message.role == MessageRole.ADMIN &&
            message.adminType == ChatMessageBean.AdminMessageType.ARREARS.type
        ) {
            SupplementaryManager.show(
                fragment.mContext,
                BigDecimal(message.adminContent)
            )
        }
        // The return value comes from the default implementation, whether or not the prompt was
        // shown.
        return super.onReceiverMessage(userId, groupId, message)
    }

}
