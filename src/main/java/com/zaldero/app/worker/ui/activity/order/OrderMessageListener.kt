/*
 * Keeps the order page's chat list in step with chat events. Revoked messages are removed, and
 * text from the current group is appended and scrolled into view, whether it was received or sent
 * locally. Quick voice messages are passed to a dedicated view. The listener edits the activity's
 * mMessages list and notifies mAdapter itself, so the list and the adapter change together.
 */
package com.zaldero.app.worker.ui.activity.order

import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.weiget.ChatQuickVoiceShowView
import com.zaldero.app.worker.R

class OrderMessageListener(private val activity: OrderDetailActivity) :
    ChatMessageManager.OnMessageListener {

    override fun onRevokeMessage(msgId: String) {
        super.onRevokeMessage(msgId)
        // 撤回消息
        val bean = activity.mMessages.find {
            it.id == msgId
        }
        bean?.let {
            activity.mMessages.remove(it)
            activity.mAdapter.notifyDataSetChanged()
        }
    }

    override fun onClearMessage(groupId: String?) {
        super.onClearMessage(groupId)

    }

    override fun onReceiverMessage(
        userId: String?,
        groupId: String?,
        message: ChatMessageBean
    ): Boolean {
        // Events for other groups fall through to the default handling and its return value.
        if (activity.mGroupId == groupId) {
            // Only text and live chat messages from employer or worker roles are shown, and other
            // current-group messages are dropped.
            if (message.type == MessageType.CHAT_TEXT || message.type == MessageType.LIVE_CHAT) {
                if (message.role == MessageRole.EMPLOYER || message.role == MessageRole.WORKER) {
                    activity.mMessages.add(message)
                    activity.mAdapter.notifyItemInserted(activity.mMessages.lastIndex)
                    // Stops any running scroll first so it cannot carry the list away from the
                    // jump to the new last item.
                    activity.findViewById<RecyclerView>(R.id.rv_chat).stopScroll()
                    (activity.findViewById<RecyclerView>(R.id.rv_chat).layoutManager as LinearLayoutManager)
                        .scrollToPositionWithOffset(activity.mAdapter.itemCount - 1, 0)
                }
            }
            // Returns false for every current-group message, whether it was shown or not.
            return false
        }
        return super.onReceiverMessage(userId, groupId, message)
    }

    /**
     * 快捷语音消息
     * @param userId String
     * @param groupId String
     * @param message ChatMessageBean
     */
    override fun onQuickVoiceMessage(userId: String?, groupId: String?, message: ChatMessageBean) {
        super.onQuickVoiceMessage(userId, groupId, message)
        // Quick voice bubbles appear only for this group and only while the page is in the
        // foreground.
        if (activity.mGroupId == groupId && !activity.isBackground) {
            activity.findViewById<ChatQuickVoiceShowView>(R.id.ll_quick_voice_show).add(message)
        }
    }

    override fun onLiveSystemMessage(message: String?) {
        super.onLiveSystemMessage(message)

    }

    override fun onTopMessage(groupId: String?, messageId: String?) {
        super.onTopMessage(groupId, messageId)
    }

    override fun onSendTextMessage(userId: String?, groupId: String?, message: ChatMessageBean) {
        super.onSendTextMessage(userId, groupId, message)
        // Marks the outgoing message with the logged-in user and routes it through
        // onReceiverMessage, so sent text is filtered and shown the same way as received text.
        message.sendTo = ChatManager.getLoginUser()
        onReceiverMessage(userId, groupId, message)
    }
}
