/*
 * Shows one order-history row per OrderHistoryBean by copying month, day, title and time straight
 * into the row's text views; the initial list comes through the constructor.
 */
package com.zaldero.team.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldero.team.R
import com.zaldero.team.bean.OrderHistoryBean

class TeamOrderHistoryAdapter(data: MutableList<OrderHistoryBean>) :
    BaseQuickAdapter<OrderHistoryBean, BaseViewHolder>(R.layout.listitem_team_order_history, data) {


    override fun convert(holder: BaseViewHolder, item: OrderHistoryBean) {
        holder.setText(R.id.tv_month, item.month)
        holder.setText(R.id.tv_day, item.day)
        holder.setText(R.id.tv_order_title, item.orderTitle)
        holder.setText(R.id.tv_order_time, item.orderTime)
    }
}
