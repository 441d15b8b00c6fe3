/*
 * Routes chat events into an OrderDetailActivity, changing its shared mMessages list, its mAdapter
 * and its rv_chat list directly. Messages for the activity's own mGroupId are handled here, and
 * messages for any other group fall back to the interface defaults. Only text or live-chat
 * messages from an employer or worker are appended and scrolled into view. Text the user sends is
 * stamped with the logged-in user and passed through the same receive path, so it shows up like an
 * incoming message.
 */
package com.zaldero.app.employer.ui.activity.order

import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.weiget.ChatQuickVoiceShowView
import com.zaldero.app.employer.R

class OrderDetailMessageListener(private val activity: OrderDetailActivity) :
    ChatMessageManager.OnMessageListener {

    override fun onClearMessage(userId: String?) {
        super.onClearMessage(userId)
    }

    override fun onTopMessage(userId: String?, groupId: String?) {
        super.onTopMessage(userId, groupId)
    }

    override fun onLiveSystemMessage(groupId: String?) {
        super.onLiveSystemMessage(groupId)
    }

    /**
     * Every message for the current group returns false, even when its type or role keeps it out
     * of the list.
     */
    override fun onReceiverMessage(
        userId: String?,
        groupId: String?,
        message: ChatMessageBean
    ): Boolean {
        //当前群组消息
        if (activity.mGroupId == groupId) {
            //文本、直播间聊天消息，双方可见
            if ((message.type == MessageType.CHAT_TEXT || message.type == MessageType.LIVE_CHAT) && (
                        message.role == MessageRole.EMPLOYER ||
                                message.role == MessageRole.WORKER)
            ) {
                //显示在聊天记录中
                activity.mMessages.add(message)
                // Because the message was just appended, lastIndex is its position: a list of 5
                // becomes 6, so item 5 is announced as inserted.
                activity.mAdapter.notifyItemInserted(activity.mMessages.lastIndex)
                //滚动到最后一条
                activity.findViewById<RecyclerView>(R.id.rv_chat).stopScroll()
                (activity.findViewById<RecyclerView>(R.id.rv_chat).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    activity.mAdapter.itemCount - 1,
                    0
                )
            }
            return false
        }
        return super.onReceiverMessage(userId, groupId, message)
    }

    override fun onRevokeMessage(msgId: String) {
        super.onRevokeMessage(msgId)
        // Only the first message with a matching id is removed, and an unknown id changes nothing.
        // The whole adapter is refreshed because the removed position is not tracked.
        activity.mMessages.find { it.id == msgId }?.run {
            activity.mMessages.remove(this)
            activity.mAdapter.notifyDataSetChanged()
        }
    }

    override fun onQuickVoiceMessage(
        userId: String?,
        groupId: String?,
        message: ChatMessageBean
    ) {
        super.onQuickVoiceMessage(userId, groupId, message)
        //是当前聊天消息，且没有退至后台
        if (activity.mGroupId == groupId && !activity.isBackground) {
            //显示在语音播放队列中
            activity.findViewById<ChatQuickVoiceShowView>(R.id.ll_quick_voice_show).add(message)
        }
    }

    override fun onSendTextMessage(
        userId: String?,
        groupId: String?,
        message: ChatMessageBean
    ) {
        super.onSendTextMessage(userId, groupId, message)
        // Setting sendTo before reusing onReceiverMessage means the user's own text goes through
        // the same group, type and role checks as received text.
        message.sendTo = ChatManager.loginUser
        onReceiverMessage(userId, groupId, message)
    }
}
