package com.zaldero.app.chat.ui.fragment

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldatro.framework.core.application.ActivityListManager
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.ui.activity.ChatActivity
import com.zaldero.app.chat.weiget.ChatRecyclerView

internal class CommunityChatFragmentMessageListener(private val fragment: CommunityChatFragment) :
    ChatMessageManager.OnMessageListener {

    override fun onReceiverMessage(userId: String?, groupId: String?, message: ChatMessageBean): Boolean {
        if (fragment.mGroupId == groupId) {
            //标记以读
            ChatMessageManager.clearGroupNoReadMessage(fragment.mGroupId)
            fragment.mMessages.add(message)
            fragment.mAdapter.notifyDataSetChanged()
            fragment.scrollToBottom(false)

            if ((fragment.view?.findViewById<ChatRecyclerView>(R.id.rv_chat_content)!!.layoutManager!! as LinearLayoutManager).findLastVisibleItemPosition() + 1 != fragment.mAdapter.itemCount - 1) {
                fragment.mNoReadMessages.add(message)
                fragment.showNewCount()
            }
            return ActivityListManager.top().javaClass.name != ChatActivity::class.java.name
        }
        return super.onReceiverMessage(userId, groupId, message)
    }

    override fun onClearMessage(conversationId: String?) {
        super.onClearMessage(conversationId)
        if (fragment.mConversationId == conversationId) {
            fragment.mNoReadMessages.clear()
            fragment.showNewCount()
            fragment.view?.findViewById<LinearLayout>(R.id.ll_loading)!!.visibility = View.GONE
            fragment.mLastV2Message = null
            fragment.isGetHistory = false
            fragment.mMessages.clear()
            fragment.mAdapter.notifyDataSetChanged()
        }
    }


    override fun onRevokeMessage(msgId: String) {
        super.onRevokeMessage(msgId)
        fragment.mMessages.find { it.id == msgId }?.run {
            revoke = true
            fragment.refreshItem(msgId)
        }

    }

}
