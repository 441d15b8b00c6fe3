/*
 * Binds each LiveMoreOperateBean to a row of listitem_more_operate. The row background shows
 * whether the item is clickable. The operate type picks the label, and it also decides whether an
 * icon is loaded and shown. For the offer type, the label carries a countdown in seconds, worked
 * out from the bean's end time, a time offset and the device clock, so the number only changes
 * when the row is bound again. Every handled type hides the time view.
 */
package com.zaldero.app.live.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.widget.layout.ShapeConstraintLayout
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveMoreOperateBean
import com.zaldero.app.live.bean.OperateType

class LiveMoreOperateAdapter :
    BaseQuickAdapter<LiveMoreOperateBean, BaseViewHolder>(R.layout.listitem_more_operate) {
    override fun convert(holder: BaseViewHolder, item: LiveMoreOperateBean) {
        val shapeLayContent =
            holder.getView<ShapeConstraintLayout>(R.id.lay_content);
        val icIcon = holder.getView<ImageView>(R.id.ic_icon);
        val tvOperate = holder.getView<TextView>(R.id.tv_operate);
        val tvTime = holder.getView<TextView>(R.id.tv_time)
        // The background is set in both branches on every bind, so a recycled row never keeps the
        // colour of the item it showed before.
        if (item.isClickable) {
            shapeLayContent.setBackgroundColor(context.color(R.color.green))
        } else {
            shapeLayContent.setBackgroundColor(context.color(R.color.color_9e))
        }
        // A type not listed here changes neither the views nor the text, so that row keeps
        // whatever its last bind set.
        when (item.operateType) {
            OperateType.CLEAR_CHAT -> {
                icIcon.visibility = View.VISIBLE
                tvTime.visibility = View.GONE
                icIcon.loadImage(R.drawable.ic_live_clear)
                tvOperate.text = "清除消息"
            }
            OperateType.WORKER_OFFER -> {
                icIcon.visibility = View.GONE
                tvTime.visibility = View.GONE
                // milliseconds left until the offer ends
                val remainTime = (item.operateEndTime ?: 0L) - (item.timeDifference ?: 0L) - System.currentTimeMillis()
                // Example: an end of 100000, an offset of 2000 and a clock of 90000 give 8000 ms,
                // so the label ends in 8s. A value of 999 ms gives 0s, because integer division
                // truncates. Once the clock passes the end, the plain label is shown.
                if(remainTime >= 0){
                    tvOperate.text = "我要报价${remainTime / 1000}s"
                }else{
                    tvOperate.text = "我要报价"
                }
            }
            OperateType.RAISE_HANDS -> {
                icIcon.visibility = View.VISIBLE
                tvTime.visibility = View.GONE
                icIcon.loadImage(R.drawable.ic_live_worker_raise_hands)
                tvOperate.text = "我要发言"
            }
            OperateType.CONTROL -> {
                icIcon.visibility = View.VISIBLE
                tvTime.visibility = View.GONE
                icIcon.loadImage(R.drawable.ic_process_control)
                tvOperate.text = "流程控制"
            }
            OperateType.SEAT_MANAGEMENT -> {
                icIcon.visibility = View.GONE
                tvTime.visibility = View.GONE
                tvOperate.text = "麦位管理"
            }
            OperateType.LOWER_WHEAT -> {
                icIcon.visibility = View.GONE
                tvTime.visibility = View.GONE
                tvOperate.text = "下麦"
            }
            else -> {}
        }
    }

}
