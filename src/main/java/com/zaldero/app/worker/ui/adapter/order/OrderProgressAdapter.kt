/*
 * Binds OrderProcessBean steps into a data-bound progress list. Each row gets the bean, a
 * formatted time, and a style chosen by position: every row before the last is grey and draws a
 * connector line, while the last row is dark with a ringed white point and no line. Every property
 * is assigned in both branches because RecyclerView reuses holders, and a leftover style would
 * otherwise appear on the wrong row.
 */
package com.zaldero.app.worker.ui.adapter.order

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.status.OrderProcessBean
import com.zaldero.app.worker.databinding.ListitemWorkerOrderProgressBinding

class OrderProgressAdapter :
    BaseQuickAdapter<OrderProcessBean, BaseDataBindingHolder<ListitemWorkerOrderProgressBinding>>(
        R.layout.listitem_worker_order_progress
    ) {
    override fun convert(
        holder: BaseDataBindingHolder<ListitemWorkerOrderProgressBinding>,
        item: OrderProcessBean
    ) {
        // Every use goes through ?. calls, so a holder without a binding is left untouched instead
        // of throwing.
        val dataBindingItem = holder.dataBinding
        dataBindingItem?.setData(item)
        // A null createTime falls back to 0L rather than failing. The pattern gives month, day,
        // hour and minute.
        val time = DateUtil.getFormatDate(item.createTime ?: 0L, "MM月dd日 HH:mm")
        dataBindingItem?.tvTime?.text = time
        // The row is compared with the last index of data. With three steps, positions 0 and 1
        // take the grey style and position 2 the highlighted one.
        if (holder.adapterPosition != data.size - 1) {
            dataBindingItem?.viewLine?.visibility = View.VISIBLE

            dataBindingItem?.imgPoint?.normalColor = context.color(R.color.color_9e)
            // The stroke width is zeroed here, so a ring set when this holder showed the last row
            // does not carry over. setShape follows the assignments in both branches.
            dataBindingItem?.imgPoint?.normalStrokeWidth = 0
            dataBindingItem?.imgPoint?.setShape()

            dataBindingItem?.tvTitle?.setTextColor(context.color(R.color.color_9e))
            dataBindingItem?.tvContent?.setTextColor(context.color(R.color.color_9e))
            dataBindingItem?.tvTime?.setTextColor(context.color(R.color.color_9e))
        } else {
            dataBindingItem?.viewLine?.visibility = View.GONE

            dataBindingItem?.imgPoint?.normalColor = context.color(R.color.white)
            // 1.toDp() makes the ring one dp wide, and color_ffcf00 is its colour around the white
            // fill.
            dataBindingItem?.imgPoint?.normalStrokeWidth = 1.toDp()
            dataBindingItem?.imgPoint?.normalStrokeColor = context.color(R.color.color_ffcf00)
            dataBindingItem?.imgPoint?.setShape()

            dataBindingItem?.tvTitle?.setTextColor(context.color(R.color.color_1f))
            dataBindingItem?.tvContent?.setTextColor(context.color(R.color.color_1f))
            dataBindingItem?.tvTime?.setTextColor(context.color(R.color.color_1f))
        }
    }
}
