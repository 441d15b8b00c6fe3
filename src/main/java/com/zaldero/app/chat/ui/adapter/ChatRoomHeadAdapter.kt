/*
 * Lists conversations with ConversationAdapter's shared row layout and binding. A tap hands the
 * user id and name to the listener instead of opening a page.
 */
package com.zaldero.app.chat.ui.adapter

import android.content.Context
import android.view.View
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatConversationMessageBean

/**
 * 客服聊天室侧栏：列出单聊会话，点击把右侧聊天切换到该用户（[listener] 收到用户ID与名称）
 */
class ChatRoomHeadAdapter(
    context: Context,
    list: MutableList<ChatConversationMessageBean>?,
    private val listener: (userId: String?, name: String?) -> Unit
) : SimpleAdapter<ChatConversationMessageBean>(context, list) {

    override fun getContentView(): Int = R.layout.listitem_chat_conversation

    override fun bindView(view: View, position: Int, t: ChatConversationMessageBean) {
        ConversationAdapter.bindConversation(view, t)
        view.setOnClickListener {
            // Fast repeat taps are dropped, and rows that are not single-user conversations, such
            // as groups, ignore taps.
            if (it.isFastClick() || !t.isUser) return@setOnClickListener
            listener(t.userId, t.name)
        }
    }
}
