/*
 * Renders a chat row listing a group's recent orders in a nested list. bindView sets the
 * timestamp, then initReceiver attaches an adapter to the nested RecyclerView and fills it with
 * bean.communityOrders. It reuses the adapter already on a recycled row, or creates a new one.
 * Entries of type 0 are date headers and entries of type 1 are orders. Tapping an order opens its
 * detail, and a "view" link opens the full community order screen for the group.
 */
package com.zaldero.app.chat.weiget.chatitem

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.show
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean
import com.zaldero.app.chat.bean.CommunityOrderMultiEntity
import com.zaldero.app.chat.util.Util

/**
 * 自定义消息 发布三次订单提示
 */
object LaterOrdersType: ItemType<ChatMessageBean> {

    /**
     * Each access creates a new adapter; every row keeps its own on its list, and each bind
     * replaces that adapter's list and click listener.
     */
    private val mAdapter get() = run {
        object : BaseMultiItemQuickAdapter<CommunityOrderMultiEntity, BaseViewHolder>() {
            init {
                // These type keys must match CommunityOrderMultiEntity.itemType; an entry with any
                // other type has no registered layout.
                addItemType(0, R.layout.include_chat_date_mark_recent)
                addItemType(1, R.layout.listitem_chat_recent_order_content)
            }

            /**
             * Only types 1 and 0 get text; a null orderInfo leaves tv_content set to null.
             */
            override fun convert(holder: BaseViewHolder, item: CommunityOrderMultiEntity) {
                if (item.itemType == 1) {
                    holder.setText(R.id.tv_content, item.orderInfo?.content)
                } else if (item.itemType == 0) {
                    holder.setText(R.id.tv_date, item.date)
                }
            }

        }
    }

    override fun getContentView(): Int = R.layout.listitem_chat_recent_order

    override fun bindView(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
		//时间
		val tvTime  = view.findViewById<TextView>(R.id.tv_time)
		// A null list or the first position passes null as the previous message.
		computingTime(tvTime, bean, list?.getOrNull(position - 1))

        initReceiver(recyclerView, view, position, bean, list)
    }

    override fun initReceiver(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        // Runs the interface's own initReceiver before the order list is configured.
        super.initReceiver(recyclerView, view, position, bean, list)
        val rvOrders = view.findViewById<com.zaldero.app.base.widget.RecyclerView>(R.id.rv_history_orders)
        // A recycled row keeps the adapter it was given earlier, so this avoids building a new one
        // on each bind. The cast is unchecked because generic types are erased; a missing adapter
        // or one of another class falls back to mAdapter.
        @Suppress("UNCHECKED_CAST")
        val ordersAdapter = (rvOrders.adapter as? BaseMultiItemQuickAdapter<CommunityOrderMultiEntity, BaseViewHolder>) ?: mAdapter
        rvOrders.initLinearLayoutManager().apply {
            adapter = ordersAdapter
        }
        ordersAdapter.setList(bean.communityOrders)
        // The listener is replaced on every bind so that it captures this message's groupId. Index
        // i points into the adapter's current data.
        ordersAdapter.setOnItemClickListener { _, _, i ->
            val orderInfo = ordersAdapter.data[i]
            if (orderInfo.itemType == 1) {
                // Date headers are ignored, and a missing order number is passed as an empty
                // string.
                Util.goOrderDetail(orderInfo.orderInfo?.employerOrderNo ?: "", bean.groupId)
            }
        }

        // The count includes date headers, so 3 orders plus 2 date entries makes 5 and shows the
        // link.
        view.findViewById<TextView>(R.id.tv_view).show((bean.communityOrders?.size ?: 0) >= 5)
        view.findViewById<TextView>(R.id.tv_view).setOnClickListener {
            // The group id and name go to the community orders route as string extras.
            ARouter.getInstance().build("/chat/communityOrders")
                .withString("groupId", bean.groupId)
                .withString("groupName", bean.groupName)
                .navigation()
        }
    }
}
