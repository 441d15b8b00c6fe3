package com.zaldero.app.chat.ui.fragment

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.MediaManager
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.manager.ChatMessageManager
import com.zaldero.app.chat.ui.activity.ChatActivity
import com.zaldero.app.chat.weiget.ChatRecyclerView
import com.weldatro.framework.core.application.ActivityListManager

class SingleChatMessageListener(private val fragment: SingleChatFragment) :
    ChatMessageManager.OnMessageListener {

    override fun onRevokeMessage(msgId: String) {
        super.onRevokeMessage(msgId)
        val bean = fragment.mMessages.firstOrNull { it.id == msgId }
        bean?.also {
            it.revoke = true
            fragment.refreshItem(msgId)
        }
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

    override fun onReceiverMessage(
        userId: String?,
        groupId: String?,
        message: ChatMessageBean
    ): Boolean {
        if (fragment.mUserId == userId) {
            ChatMessageManager.clearUserNoReadMessage(fragment.mUserId)
            fragment.mMessages.add(message)
            fragment.mAdapter.notifyDataSetChanged()
            fragment.scrollToBottom(false)
            val last =
                (fragment.view?.findViewById<ChatRecyclerView>(R.id.rv_content)!!.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            // List not scrolled to the end: count the message as unread
            if (last + 1 != fragment.mAdapter.itemCount - 1) {
                fragment.mNoReadMessages.add(message)
                fragment.showNewCount()
            }
        } else {
            if (AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role) {
                fragment.shakeAnimation(1F)
                MediaManager.playMessageMedia()

            } else {
                return true
            }
        }
        return ActivityListManager.top().javaClass.name != ChatActivity::class.java.name
    }
}
