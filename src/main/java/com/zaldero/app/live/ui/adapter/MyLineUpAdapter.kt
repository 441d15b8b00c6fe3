/*
 * Lists the worker's queued orders, one row per order. Each row gets a rough wait estimate derived
 * from its position. Its action bar depends on whether the list is shown on the home screen and
 * whether the order belongs to the live room in liveId.
 */
package com.zaldero.app.live.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldero.app.base.bean.live.WorkerLineOrderBean
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.live.R
import java.math.BigDecimal

class MyLineUpAdapter(val liveId: String?, private val isHome: Boolean = false) :
    BaseQuickAdapter<WorkerLineOrderBean, BaseViewHolder>(R.layout.listitem_my_line_up_worker) {


    override fun convert(holder: BaseViewHolder, item: WorkerLineOrderBean) {
        holder.setText(R.id.tv_room_name, item.roomName)
        holder.setText(R.id.tv_content, item.content)
        holder.setText(R.id.tv_position, "${item.employerOrderQueueLocation}")
        holder.setText(R.id.tv_position_msg, "等待中排队${holder.layoutPosition + 1}")
        // The estimate is 20 minutes per place: position 0 gives 20 → "20分钟", position 2 gives 60
        // → hour 1, minute 0 → "1小时", and position 3 gives 80 → "1小时20分钟".
        val time = 20 * (holder.adapterPosition + 1)
        val hour = time / 60
        val minute = time - hour * 60
        var timeStr = if (hour == 0) {
            "${minute}分钟"
        } else {
            if (minute == 0) "${hour}小时"
            else "${hour}小时${minute}分钟"
        }
        holder.setText(R.id.tv_down_time, "招工倒计时：约$timeStr")
        val tvOfferMoney = holder.getView<TextView>(R.id.tv_offer_money)
        // compareTo is used because BigDecimal equals also compares scale, so 0.00 would not equal
        // 0; a null or zero salary hides the label but keeps its space.
        if (item.workerSalary == null || item.workerSalary?.compareTo(BigDecimal(0)) == 0) {
            tvOfferMoney.visibility = View.INVISIBLE
        } else {
            tvOfferMoney.visibility = View.VISIBLE
            holder.setText(R.id.tv_offer_money, "已报价${item.workerSalary!!.toMoney()}元")
        }
        val layerBottom = holder.getView<Layer>(R.id.layer_bottom)
        if (!isHome) {
            holder.setVisible(R.id.tv_offer, true)
            holder.setVisible(R.id.group_cancel, true)
            if (item.liveId == liveId) {
                // The Layer's references must match the buttons left visible; the enter-live
                // button is dropped here because the order's room is the current one.
                layerBottom.referencedIds =
                    intArrayOf(R.id.tv_cancel_line_up, R.id.tv_offer)
                holder.setGone(R.id.group_enter_live, true)
            } else {
                layerBottom.referencedIds =
                    intArrayOf(R.id.tv_cancel_line_up, R.id.tv_offer, R.id.tv_enter_live)
                holder.setVisible(R.id.group_enter_live, true)
            }
        } else {
            layerBottom.referencedIds = intArrayOf(R.id.tv_enter_live)
            holder.setGone(R.id.tv_offer, true)
            holder.setGone(R.id.group_cancel, true)
            holder.setVisible(R.id.group_enter_live, true)
        }


    }
}
