/*
 * Renders an order's progress timeline with BaseQuickAdapter and data binding. convert hands each
 * OrderProcessBean to the generated binding, formats its timestamp, then styles the row by whether
 * it is the last entry in data. Earlier rows are grey with a connecting line, and the last row is
 * highlighted with darker text and an outlined dot.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.status.OrderProcessBean
import com.zaldero.app.employer.databinding.ListitemEmployerOrderProgressBinding

class OrderProgressAdapter :
    BaseQuickAdapter<OrderProcessBean, BaseDataBindingHolder<ListitemEmployerOrderProgressBinding>>(
        R.layout.listitem_employer_order_progress
    ) {
    override fun convert(
        holder: BaseDataBindingHolder<ListitemEmployerOrderProgressBinding>,
        item: OrderProcessBean
    ) {

        val dataBinding = holder.dataBinding
        dataBinding?.setData(item)

        // A null createTime falls back to the current time. The pattern shows month, day and
        // 24-hour time with no year.
        dataBinding?.tvTime?.text = DateUtil.getFormatDate(
            item.createTime ?: System.currentTimeMillis(),
            "MM月dd日 HH:mm"
        )

        //处理ui样式
        if (holder.adapterPosition != data.size - 1) {
            //线
            dataBinding?.viewLine?.visibility = View.VISIBLE
            //圆点
            dataBinding?.imgPoint?.setNormalColor(context.color(R.color.color_9e))
            // Rows before the last get a grey dot with no stroke. For example, with three items,
            // positions 0 and 1 take this branch and position 2 takes the other one.
            dataBinding?.imgPoint?.setNormalStrokeWidth(0)
            dataBinding?.imgPoint?.setShape()
            //文字
            dataBinding?.tvTitle?.setTextColor(context.color(R.color.color_9e))
            dataBinding?.tvContent?.setTextColor(context.color(R.color.color_9e))
            dataBinding?.tvTime?.setTextColor(context.color(R.color.color_9e))

        } else {
            //线
            dataBinding?.viewLine?.visibility = View.GONE
            //圆点
            dataBinding?.imgPoint?.setNormalColor(context.color(R.color.white))
            // The last row's dot has a white fill and a 1dp color_ffcf00 stroke, and its line is
            // hidden since no entry follows it.
            dataBinding?.imgPoint?.setNormalStrokeWidth(1.toDp())
            dataBinding?.imgPoint?.setNormalStrokeColor(context.color(R.color.color_ffcf00))
            dataBinding?.imgPoint?.setShape()
            //文字
            dataBinding?.tvTitle?.setTextColor(context.color(R.color.color_1f))
            dataBinding?.tvContent?.setTextColor(context.color(R.color.color_1f))
            dataBinding?.tvTime?.setTextColor(context.color(R.color.color_1f))

        }
    }
}
