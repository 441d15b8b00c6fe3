package com.zaldero.app.chat.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.IntentManager
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.db.entity.SystemMessageReadEntity
import com.zaldero.app.chat.manager.SystemMessageReadManager

class SystemMessageAdapter(context: Context, list: MutableList<ChatMessageBean>) : SimpleAdapter<ChatMessageBean>(context, list) {
    override fun getContentView(): Int {
        return R.layout.listitem_chat_system_message
    }

    override fun bindView(view: View, position: Int, t: ChatMessageBean) {
        if (t.adminImage.isNullOrEmpty()) {
            view.findViewById<ShapeImageView>(R.id.iv_image).visibility = View.GONE
        } else {
            view.findViewById<ShapeImageView>(R.id.iv_image).loadImage(t.adminImage)
            view.findViewById<ShapeImageView>(R.id.iv_image).visibility = View.VISIBLE
        }
        view.findViewById<TextView>(R.id.tv_title).text = t.adminTitle
        view.findViewById<TextView>(R.id.tv_time).text = DateUtil.getDescriptionDate(t.time)
        val isRead = SystemMessageReadManager.isSystemMessageRead(t.id)
        //判断是否超过一月
        val monthExpire = (System.currentTimeMillis() - t.time) > 1000 * 60 * 60 * 24 * 30L
        // The unread dot shows only when the message has a link, has not been read and is under 30
        // days old.
        view.findViewById<ShapeImageView>(R.id.iv_unread).visibility = if (t.adminUrl.isNullOrEmpty() || isRead || monthExpire) View.GONE else View.VISIBLE

        if (t.adminContent.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.tv_content).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tv_content).text = t.adminContent
            view.findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
        }

        if (t.adminContent.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.tv_content).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tv_content).text = t.adminContent
            view.findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
        }

        // Only messages with a link show "view" and get a click handler. Rows without a link have
        // nothing to open.
        if (t.adminUrl.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.tv_view).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tv_view).visibility = View.VISIBLE
            view.setOnClickListener {
                if (view.isFastClick()) return@setOnClickListener
                // The message is recorded as read first, and notifyDataSetChanged rebinds the rows
                // so its unread dot disappears before navigating.
                SystemMessageReadManager.addSystemMessageRead(SystemMessageReadEntity(0, t.id))
                notifyDataSetChanged()
                t.adminUrl?.let {
                    IntentManager.intentTo(it)?.navigation()
                }
            }
        }
    }
}
