/*
 * Binds LiveProgressInfo steps as labels whose left and right connector views depend on the row's
 * position. A process value from 1 to 8 picks the step label. A countdown or overrun against a
 * five-minute slot, worked out from currentTime and processStartTime, is appended to it. The
 * current step gets a different fill colour from the other steps.
 */
package com.zaldero.app.live.ui.adapter

import android.graphics.Color
import android.graphics.Typeface
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveProgressInfo

class LiveProgressAdapter :
    BaseQuickAdapter<LiveProgressInfo, BaseViewHolder>(R.layout.listitem_progress_info) {
    override fun convert(holder: BaseViewHolder, item: LiveProgressInfo) {
        val adapterPosition = holder.layoutPosition
        // The first row hides its left connector and the last row hides its right one. With a
        // single item, position 0 matches first, so its right connector stays visible.
        if (adapterPosition == 0) {
            holder.setGone(R.id.v_left, true)
            holder.setVisible(R.id.v_right, true)
        } else if (adapterPosition == data.size - 1) {
            holder.setVisible(R.id.v_left, true)
            holder.setGone(R.id.v_right, true)
        } else {
            holder.setVisible(R.id.v_left, true)
            holder.setVisible(R.id.v_right, true)
        }
        val progress = holder.getView<ShapeTextView>(R.id.tv_progress)
        progress.typeface = Typeface.createFromAsset(context.assets,"font/DINPro-Medium.otf")
        val time = item.currentTime - item.processStartTime
        var leftTime = ""
        // A start time of zero gives no time suffix at all, whatever currentTime holds.
        if (item.processStartTime == 0L) {
            leftTime = ""
        } else {
            // time left in a five-minute slot, or time over it with a leading minus
            if (time < 5 * 60 * 1000) {
                leftTime = " " + DateUtil.getPassTimeForM_S(5 * 60 * 1000 - time)
            } else {
                leftTime = " -" + DateUtil.getPassTimeForM_S(time - 5 * 60 * 1000)
            }
        }
        // A process value outside 1 to 8 leaves the text as it was.
        when (item.process) {
            1 -> {
                progress.text = "完善订单$leftTime"
            }
            2 -> {
                progress.text = "介绍招工需求$leftTime"
            }
            3 -> {
                progress.text = "工人自我介绍$leftTime"
            }
            4 -> {
                progress.text = "工人举手提问$leftTime"
            }
            5 -> {
                progress.text = "雇主解答交流$leftTime"
            }
            6 -> {
                progress.text = "统一报价$leftTime"
            }
            7 -> {
                progress.text = "雇主选择工人$leftTime"
            }
            8 -> {
                progress.text = "已切换新订单$leftTime"
            }
        }
        if (item.isCurrentProgress) {
            progress.setNormalColor(Color.parseColor("#664AA8FF"))
        } else {
            progress.setNormalColor(Color.parseColor("#1AFFFFFF"))
        }
        progress.setShape()
    }
}
