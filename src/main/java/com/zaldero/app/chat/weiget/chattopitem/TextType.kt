/*
 * Binds a pinned text chat message into a RecyclerView row: the sender's avatar, the message text
 * rendered with emoji and then passed through getContent, and a delete button that is shown only
 * to admins and calls delete with the message id.
 */
package com.zaldero.app.chat.weiget.chattopitem

import android.text.Spanned
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zaldero.app.base.manager.EmojiManager
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatTopBean
import kotlinx.android.synthetic.main.listitem_chat_top_text.view.*

object TextType : ItemType<ChatTopBean> {
    override val contentView = R.layout.listitem_chat_top_text

    override fun bindView(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatTopBean,
        list: MutableList<ChatTopBean>?
    ) {
        // isAdmin is given the host RecyclerView, which may be null.
        view.iv_delete.visibility = if (isAdmin(recyclerView)) View.VISIBLE else View.GONE
        val head = XEGHeadView.HeadBean(bean.chatUserRole.role, bean.chatUserId, bean.chatUserAvatar)
        view.iv_head.setData(head)
        EmojiManager.handlerEmojiText(view.tv_content, bean.chatContent ?: "", false)
        // This must run after handlerEmojiText, because the cast expects tv_content to already
        // hold Spanned text, which getContent then rewrites.
        val textContent = view.tv_content.text as Spanned
        view.tv_content.text = getContent(textContent)

        view.iv_delete.setOnClickListener {
            delete(recyclerView, bean.id)
        }
    }

}
