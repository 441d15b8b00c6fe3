/*
 * Renders a chat row announcing that an order was confirmed as finished: a timestamp set against
 * the previous message, and fixed text whose wording depends on the current user's role.
 */
package com.zaldero.app.chat.weiget.chatitem

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean

/**
 * 自定义消息 完成确认订单
 */
object CustomerServiceOrderFinishType: ItemType<ChatMessageBean> {
    override fun getContentView(): Int = R.layout.listitem_chat_customer_service_order_finish

    override fun bindView(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
		//时间
		val tvTime  = view.findViewById<TextView>(R.id.tv_time)
		// For the first row, position - 1 is -1, so getOrNull gives null rather than throwing; a
		// null list gives null too.
		computingTime(tvTime, bean, list?.getOrNull(position - 1))

        val tvMsg = view.findViewById<TextView>(R.id.tv_msg)
        // Customer service sees "employer has confirmed the order"; any other role sees "you have
        // confirmed the order".
        tvMsg.text = if (AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role) "雇主已确认订单" else "您已确认订单"
    }
}
