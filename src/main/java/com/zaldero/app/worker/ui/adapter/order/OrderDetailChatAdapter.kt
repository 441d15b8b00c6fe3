/*
 * Renders order-detail chat messages as left or right bubbles in a SimpleAdapter row. Which side a
 * message takes depends only on mOwnerId. Set that field before the list is bound, or rows already
 * drawn keep the old sides until they are bound again.
 */
package com.zaldero.app.worker.ui.adapter.order

import android.content.Context
import android.view.View
import android.widget.TextView
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.worker.R

/**
 * 描述：订单详情聊天
 */
class OrderDetailChatAdapter(context: Context, list: MutableList<ChatMessageBean>?) :
    SimpleAdapter<ChatMessageBean>(context, list) {
    /**
     * Compared against each message's sendTo; when it stays null, only messages whose sendTo is
     * also null match, because Kotlin == treats two nulls as equal.
     */
    var mOwnerId: String? = null

    override fun getContentView(): Int {
        return R.layout.listitem_worker_order_detail_chat
    }

    override fun bindView(view: View, position: Int, t: ChatMessageBean) {
        // A message addressed to the owner fills the left bubble and all others fill the right.
        // Each branch sets both containers, so a row shows exactly one bubble.
        if (mOwnerId == t.sendTo) {
            view.findViewById<ShapeLinearLayout>(R.id.ll_left).visibility = View.VISIBLE
            view.findViewById<ShapeLinearLayout>(R.id.ll_right).visibility = View.GONE
            val ivLeft = view.findViewById<XEGHeadView>(R.id.iv_left_avatar)
            ivLeft.setData(XEGHeadView.HeadBean(avatar = t.sendUserAvatar))
            view.findViewById<TextView>(R.id.tv_left_content).text = t.text
        } else {
            view.findViewById<ShapeLinearLayout>(R.id.ll_left).visibility = View.GONE
            view.findViewById<ShapeLinearLayout>(R.id.ll_right).visibility = View.VISIBLE
            val ivRight = view.findViewById<XEGHeadView>(R.id.iv_right_avatar)
            ivRight.setData(XEGHeadView.HeadBean(avatar = t.sendUserAvatar))
            view.findViewById<TextView>(R.id.tv_right_content).text = t.text
        }
    }
}
