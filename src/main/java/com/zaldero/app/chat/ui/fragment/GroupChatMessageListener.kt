package com.zaldero.app.chat.ui.fragment

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldatro.framework.core.application.ActivityListManager
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.enum_.MessageType
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.ChatGroupManager
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.ui.activity.ChatActivity
import com.zaldero.app.chat.weiget.ChatExtendView
import com.zaldero.app.chat.weiget.ChatInputView
import com.zaldero.app.chat.weiget.ChatQuickVoiceShowView
import com.zaldero.app.chat.weiget.ChatQuickVoiceView
import com.zaldero.app.chat.weiget.ChatRecyclerView

class GroupChatMessageListener(private val fragment: GroupChatFragment) :
    ChatMessageManager.OnMessageListener {
    override fun onReceiverMessage(
        userId: String?,
        groupId: String?,
        message: ChatMessageBean
    ): Boolean {
        // Only messages for the group this fragment shows are handled here.
        if (fragment.mGroupId == groupId) {
            if (fragment.mType == ChatGroupManager.Type.ORDER_TEMP) {
                // Order temp chats record the time the last message arrived.
                ChatConversationManager.saveTempLastTime(
                    fragment.mGroupId ?: "", System.currentTimeMillis()
                )
            }
            // The message is shown here, so the group's unread count is cleared.
            ChatMessageManager.clearGroupNoReadMessage(fragment.mGroupId)
            fragment.mMessages.add(message)
            fragment.mAdapter.notifyDataSetChanged()
            fragment.scrollToBottom(false)
            // Throws ClassCastException unless the chat list uses a LinearLayoutManager.
            val layoutManager = (fragment.requireView().findViewById<ChatRecyclerView>(R.id.rv_chat_content).layoutManager as LinearLayoutManager)
            // With 10 items after the add, the message counts as unread unless the last visible
            // position is 8.
            if (layoutManager.findLastVisibleItemPosition() + 1 != fragment.mAdapter.itemCount - 1) {
                fragment.mNoReadMessages.add(message)
                fragment.showNewCount()
            }
            // An admin order-cancel notice ends the order chat by hiding quick voice and extend
            // panels and disabling input.
            if (message.type == MessageType.CHAT_ADMIN && message.role == MessageRole.ADMIN && message.adminType == ChatMessageBean.AdminMessageType.ORDER_CANCEL.type) {
                fragment.requireView().findViewById<ChatQuickVoiceView>(R.id.ll_quick_voice)
                    .setVisibility(View.GONE)
                fragment.requireView().findViewById<ChatExtendView>(R.id.ll_extend)
                    .setVisibility(View.GONE)
                fragment.requireView().findViewById<ChatInputView>(R.id.ll_inputview)
                    .changeInputHint("招工已结束")
                fragment.requireView().findViewById<ChatInputView>(R.id.ll_inputview)
                    .changeInputEnable(false)
            }
            // Returns true only when the top activity is not a ChatActivity. Messages for other
            // groups go to the default handler.
            return ActivityListManager.top()::class.java.name != ChatActivity::class.java.name
        }
        return super.onReceiverMessage(userId, groupId, message)
    }

    override fun onClearMessage(conversationId: String?) {
        super.onClearMessage(conversationId)
        // Clearing also resets the history paging state, so history loading starts over.
        if (fragment.mConversationId == conversationId) {
            fragment.mNoReadMessages.clear()
            fragment.showNewCount()
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_loading).setVisibility(View.GONE)
            fragment.mLastV2Message = null
            fragment.isGetHistory = false
            fragment.mMessages.clear()
            fragment.mAdapter.notifyDataSetChanged()
        }
    }

    override fun onRevokeMessage(msgId: String) {
        super.onRevokeMessage(msgId)
        // Only revokes of messages already in the list are shown. Others are ignored.
        val bean = fragment.mMessages.firstOrNull { it.id == msgId }
        if (bean != null) {
            bean.revoke = true
            fragment.refreshItem(msgId)
            // Admins also remove every pinned entry that points to the revoked message.
            if (fragment.mRole.isAdmin() && bean.id != null) {
                fragment.mViewModel.mTops.value
                    ?.messageList?.forEach {
                        if (it.msgId == bean.id) fragment.mViewModel.deleteTop(it.id)
                    }
            }
        }
    }

    override fun onTopMessage(userId: String?, groupId: String?) {
        super.onTopMessage(userId, groupId)
        // Reloads the pinned messages only for this group.
        if (fragment.mGroupId == groupId) {
            fragment.getTops()
        }
    }

    override fun onQuickVoiceMessage(
        userId: String?,
        groupId: String?,
        message: ChatMessageBean
    ) {
        super.onQuickVoiceMessage(userId, groupId, message)
        // Quick voice messages appear only in order temp chats for this group.
        if (fragment.mType == ChatGroupManager.Type.ORDER_TEMP && fragment.mGroupId == groupId) {
            fragment.requireView().findViewById<ChatQuickVoiceShowView>(R.id.ll_quick_voice_show).add(message)
        }
    }

}
