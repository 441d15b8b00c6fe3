/*
 * Lists the employer's own orders with their queue place and the same 20-minutes-per-row wait
 * estimate as the worker list. It then picks which action buttons appear and which of them the
 * bottom Layer spans.
 */
package com.zaldero.app.live.ui.adapter

import androidx.constraintlayout.helper.widget.Layer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldero.app.base.bean.live.EmployerOrderBean
import com.zaldero.app.live.R

class MyOrderEmployerAdapter(private val isHome: Boolean, val liveId: String? = null) :
    BaseQuickAdapter<EmployerOrderBean, BaseViewHolder>(R.layout.listitem_my_line_up_employer) {


    override fun convert(holder: BaseViewHolder, item: EmployerOrderBean) {
        holder.setText(R.id.tv_room_name, item.roomName)
        holder.setText(R.id.tv_content, item.content)
        // The number shown here comes from the order's queue field, while the message below counts
        // rows from 1.
        holder.setText(R.id.tv_position, "${item.queue}")
        holder.setText(R.id.tv_position_msg, "等待中排队${holder.layoutPosition + 1}")

        val time = 20 * (holder.adapterPosition + 1)
        val hour = time / 60
        val minute = time - hour * 60
        val timeStr = if (hour == 0) {
            "${minute}分钟"
        } else {
            if (minute == 0) "${hour}小时"
            else "${hour}小时${minute}分钟"
        }

        holder.setText(R.id.tv_down_time, "招工倒计时：约$timeStr")
        // On the home screen only the enter-live button is made visible and referenced by the
        // Layer.
        if (isHome) {
            holder.setVisible(R.id.tv_enter_live, true)
            val layerBottom = holder.getView<Layer>(R.id.layer_bottom)
            layerBottom.referencedIds = intArrayOf(R.id.tv_enter_live)
        } else {
            holder.setVisible(R.id.group_cancel, true)
            holder.setVisible(R.id.group_line_up, true)
            val layerBottom = holder.getView<Layer>(R.id.layer_bottom)
            // With the default null liveId, every order carrying a non-null liveId is treated as
            // another room and gets the enter-live button.
            if (item.liveId != liveId) {
                holder.setVisible(R.id.tv_enter_live, true)
                layerBottom.referencedIds =
                    intArrayOf(R.id.tv_cancel_live, R.id.tv_line_up_worker, R.id.tv_enter_live)
            } else {
                holder.setGone(R.id.tv_enter_live, true)
                layerBottom.referencedIds = intArrayOf(R.id.tv_cancel_live, R.id.tv_line_up_worker)
            }
            // tv_offer is set explicitly in both branches because a recycled row would otherwise
            // keep the previous order's visibility.
            if (item.isHaveOffer) {//如果有报价排队
                holder.setVisible(R.id.tv_offer, true)
            } else {
                holder.setGone(R.id.tv_offer, true)
            }

        }

    }
}
