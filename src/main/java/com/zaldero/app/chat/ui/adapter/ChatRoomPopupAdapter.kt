/*
 * Lists conversations with ConversationAdapter's shared row binding and opens the tapped one
 * through ConversationAdapter.openConversation. Fast repeat taps are dropped, and unlike the main
 * list there is no long-press menu.
 */
package com.zaldero.app.chat.ui.adapter

import android.content.Context
import android.view.View
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatConversationMessageBean

/**
 * 订单群聊列表（侧边弹窗）：点击进入该群聊
 */
class ChatRoomPopupAdapter(context: Context, list: MutableList<ChatConversationMessageBean>?) :
    SimpleAdapter<ChatConversationMessageBean>(context, list) {

    override fun getContentView(): Int = R.layout.listitem_chat_conversation

    override fun bindView(view: View, position: Int, t: ChatConversationMessageBean) {
        ConversationAdapter.bindConversation(view, t)
        view.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            ConversationAdapter.openConversation(t)
        }
    }
}
