/*
 * Binds chat search results into list rows. Each row is either a summary for one conversation or a
 * single matching message. bindView takes the avatar and name from ChatConversationManager and
 * gets a user or group id from the conversation id prefix. For message rows, replace may cut the
 * leading text so the match stays on screen, and get then colours every occurrence of the search
 * term. A click opens a search within that conversation, or opens the chat at the message.
 */
package com.zaldero.app.chat.ui.adapter

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.extends_.getScreenWidth
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.widget.HeadView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatSearchMessageBean
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.RemarkManager
import java.io.Serializable

class SearchMesasgeAdapter(context: Context,
                           private var mSearch: String,
                           list: MutableList<ChatSearchMessageBean>) : SimpleAdapter<ChatSearchMessageBean>(context, list) {
    override fun getContentView(): Int {
        return R.layout.listitem_chat_search_message
    }

    override fun bindView(view: View, position: Int, t: ChatSearchMessageBean) {
        val avatar = ChatConversationManager.getConversationAvatar(t.conversationId)
        val name = ChatConversationManager.getConversationName(t.conversationId)
        view.findViewById<HeadView>(R.id.iv_head).setUrl(avatar)
        // Ids of the form "c2c_<id>" or "group_<id>" lose their prefix, so at most one of userId
        // and groupId is set, and both stay null for any other prefix.
        val userId = if (t.conversationId.startsWith("c2c")) {
            t.conversationId.replace("c2c_", "")
        } else {
            null
        }
        val groupId = if (t.conversationId.startsWith("group")) {
            t.conversationId.replace("group_", "")
        } else {
            null
        }
        view.findViewById<TextView>(R.id.tv_name).text = RemarkManager.getRemark(userId, groupId, name)
        // A null message marks a summary row: the time is hidden and the content gives the match
        // count, e.g. count 5 shows "5条相关的聊天记录".
        if (t.message == null) {
            view.findViewById<TextView>(R.id.tv_time).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_content).text = "${t.count}条相关的聊天记录"
        } else {
            view.findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE
            // A time of 0 leaves the label blank instead of formatting it as a date.
            view.findViewById<TextView>(R.id.tv_time).text = if (t.message!!.time == 0L) {
                ""
            } else {
                DateUtil.getDescriptionDate(t.message!!.time)
            }
            view.findViewById<TextView>(R.id.tv_content).text = (replace(view.findViewById<TextView>(R.id.tv_content), t.message!!.text
                    ?: "")).get()
        }
        view.setOnClickListener {
            if (view.isFastClick()) return@setOnClickListener
            if (t.message == null) {
                ARouter.getInstance().build("/chat/searchConversationMessage")
                        .withString("conversationId", t.conversationId)
                        .withString("userId", userId)
                        .withString("groupId", groupId)
                        .withString("avatar", avatar)
                        .withString("name", name)
                        .withString("search", mSearch)
                        .navigation()
            } else {
                ARouter.getInstance().build("/chat/chatParent")
                        .withString("userId", userId)
                        .withString("groupId", groupId)
                        .withString("name", name)
                        .withSerializable("toMessage", t.message?.v2Message as Serializable?)
                        .navigation()
            }
        }
    }

    private fun replace(textView: TextView, s: String): String {
        // If the text before the first match is wider than the screen width minus 76dp, the string
        // is cut to start 8 characters before the match and gets a "..." prefix. For example, a
        // match at index 30 keeps the text from index 22.
        val width = textView.context.getScreenWidth() - 76.toDp()
        val index = s.indexOf(mSearch) - 8
        val str = s.substring(0, s.indexOf(mSearch))
        val textWidth = textView.paint.measureText(str)
        if (textWidth > width) {
            val str1 = s.substring(index)
            return "..." + str1
        }
        return s
    }

    /**
     * An empty search term returns the text without styling. Otherwise every occurrence is wrapped
     * in a green font tag and the whole string is parsed as HTML.
     */
    private fun String.get(): Spanned {
        if (mSearch.isEmpty()) {
            return SpannableString(this)
        }
        return Html.fromHtml(replace(mSearch, "<font color='#13C287'>${mSearch}</font>"))
    }
}
