/*
 * Renders the chat messages on the order detail screen as left or right bubbles. mOwnerId should
 * be set before binding. A message whose sendTo equals mOwnerId goes on the left; every other
 * message goes on the right. Each side gets the sender avatar and the message text.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.content.Context
import android.view.View
import android.widget.TextView
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.employer.R

/**
 * 聊天信息列表适配器
 */
class OrderDetailChatAdapter(context: Context, list: MutableList<ChatMessageBean>?) :
    SimpleAdapter<ChatMessageBean>(context, list) {

    /**
     * While this is null, only messages with a null sendTo match, so they show on the left and all
     * others on the right.
     */
    var mOwnerId: String? = null

    override fun getContentView(): Int = R.layout.listitem_employer_order_detail_chat

    override fun bindView(view: View, position: Int, t: ChatMessageBean) {
        // Both containers have their visibility set on each bind, so a recycled row never shows
        // both sides at once.
        if (mOwnerId == t.sendTo) {
            view.findViewById<ShapeLinearLayout>(R.id.ll_left).visibility = View.VISIBLE
            view.findViewById<ShapeLinearLayout>(R.id.ll_right).visibility = View.GONE
            view.findViewById<XEGHeadView>(R.id.iv_left_avatar)
                .setData(XEGHeadView.HeadBean(avatar = t.sendUserAvatar))
            view.findViewById<TextView>(R.id.tv_left_content).text = t.text
        } else {
            view.findViewById<ShapeLinearLayout>(R.id.ll_left).visibility = View.GONE
            view.findViewById<ShapeLinearLayout>(R.id.ll_right).visibility = View.VISIBLE
            view.findViewById<XEGHeadView>(R.id.iv_right_avatar).setData(
                XEGHeadView.HeadBean(
                    avatar = t.sendUserAvatar
                )
            )
            view.findViewById<TextView>(R.id.tv_right_content).text = t.text
        }
    }
}
