/*
 * Shows the conversation list: bindConversation fills each row, a tap goes through
 * openConversation, and a long press opens ConversationDialog for that item. Both helpers sit in
 * the companion object, so ChatRoomHeadAdapter and ChatRoomPopupAdapter reuse the same row binding
 * and routing.
 */
package com.zaldero.app.chat.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.EmojiManager
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatConversationMessageBean
import com.zaldero.app.chat.enum_.MessageRole
import com.zaldero.app.chat.ui.dialog.ConversationDialog

/**
 * 会话列表：点击进入聊天（系统消息进入系统消息页），长按弹出置顶/删除。
 */
class ConversationAdapter(context: Context, list: MutableList<ChatConversationMessageBean>?) :
    SimpleAdapter<ChatConversationMessageBean>(context, list) {

    override fun getContentView(): Int = R.layout.listitem_chat_conversation

    override fun bindView(view: View, position: Int, t: ChatConversationMessageBean) {
        bindConversation(view, t)
        view.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            openConversation(t)
        }
        view.setOnLongClickListener {
            // Returning true consumes the long press, so the click listener does not also fire.
            ConversationDialog(mContext, t).show()
            true
        }
    }

    companion object {

        /**
         * 头像、名称（备注优先）、最后一条消息（群聊带发送人）、时间、未读数
         */
        fun bindConversation(view: View, t: ChatConversationMessageBean) {
            view.findViewById<XEGHeadView>(R.id.iv_head).setData(XEGHeadView.HeadBean(avatar = t.avatar))
            view.findViewById<TextView>(R.id.tv_name).text = t.remarkName
            // Group rows prefix the sender's remark name, so sender "A" with content "hi" shows
            // "A: hi". The prefix is left off when the name or the content is empty.
            val content = if (t.isGroup && !t.sendUserRemarkName.isNullOrEmpty() && t.content.isNotEmpty()) {
                "${t.sendUserRemarkName}: ${t.content}"
            } else t.content
            EmojiManager.handlerEmojiText(view.findViewById(R.id.tv_content), content, false)
            // A time of 0 or less shows nothing rather than a formatted date.
            view.findViewById<TextView>(R.id.tv_time).text = if (t.time > 0) DateUtil.getDescriptionDate(t.time) else ""
            view.findViewById<TextView>(R.id.tv_count).apply {
                // More than 99 unread shows "99+".
                visibility = if (t.noReadCount > 0) View.VISIBLE else View.GONE
                text = if (t.noReadCount > 99) "99+" else t.noReadCount.toString()
            }
            // Pinned conversations get a light grey background and the rest stay white.
            view.setBackgroundColor(if (t.isTop) 0xFFF5F5F5.toInt() else 0xFFFFFFFF.toInt())
        }

        fun openConversation(t: ChatConversationMessageBean) {
            // Order matters: a user conversation with the ADMIN role must reach the system message
            // page before the general user case catches it. Group rows send groupId instead of
            // userId to the same chat page, and a row that is neither user nor group does nothing.
            when {
                t.isUser && t.role == MessageRole.ADMIN -> ARouter.getInstance().build("/chat/systemMessage")
                    .withString("userId", t.userId)
                    .withString("userName", t.name)
                    .navigation()
                t.isUser -> ARouter.getInstance().build("/chat/chatParent")
                    .withString("userId", t.userId)
                    .withString("name", t.name)
                    .navigation()
                t.isGroup -> ARouter.getInstance().build("/chat/chatParent")
                    .withString("groupId", t.groupId)
                    .withString("name", t.name)
                    .navigation()
            }
        }
    }
}
