/*
 * Binds an image message in the chat-top list: it shows the sender's head, loads the image, and
 * wires a delete button and a tap that opens a photo browser. Admin status and deletion both go
 * through the owning ChatTopAdapter via the ItemType defaults.
 */
package com.zaldero.app.chat.weiget.chattopitem

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatTopBean
import kotlinx.android.synthetic.main.listitem_chat_top_image.view.*
import java.io.Serializable

object ImageType : ItemType<ChatTopBean> {
    override val contentView = R.layout.listitem_chat_top_image
    override fun bindView(recyclerView: RecyclerView?, view: View, position: Int, bean: ChatTopBean, list: MutableList<ChatTopBean>?) {
        // The delete icon shows only when the attached adapter is a ChatTopAdapter reporting
        // admin; a null RecyclerView hides it.
        view.iv_delete.visibility = if (TextType.isAdmin(recyclerView)) View.VISIBLE else View.GONE
        view.iv_head.setData(XEGHeadView.HeadBean(bean.chatUserRole.role, bean.chatUserId, bean.chatUserAvatar))
        view.iv_image.loadImage(bean.chatImage)
        view.iv_delete.setOnClickListener {
            TextType.delete(recyclerView, bean.id)
        }
        view.iv_image.setOnClickListener {
            // Ignores rapid repeat taps, then opens the browser with a one-item list; a null image
            // becomes an empty string entry.
            if (view.isFastClick()) return@setOnClickListener
            ARouter.getInstance().build("/base/photoBrowse")
                .withSerializable("list", mutableListOf(bean.chatImage ?: "") as Serializable)
                .withString("msgId", bean.id)
                .navigation()
        }
    }
}
