/*
 * Fills each row of listitem_live_short_order from a LiveShortOrderBean. An OrderCardView gets the
 * work details with the role fixed to worker. A settlement tag appears only when there is
 * settlement text, and a margin tag is styled from payStatus.
 */
package com.zaldero.app.live.ui.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveShortOrderBean
import java.math.BigDecimal

class LiveShortOrderAdapter :
    BaseQuickAdapter<LiveShortOrderBean, BaseViewHolder>(R.layout.listitem_live_short_order) {
    override fun convert(holder: BaseViewHolder, item: LiveShortOrderBean) {
        val orderCardView = holder.getView<OrderCardView>(R.id.order_card)
        // An offerType of 1 shows a fixed per-worker salary, with a null salary counted as zero.
        // Any other value, null included, shows the worker-quote label instead.
        val salary = when (item.offerType) {
            1 -> {
                "￥${toMoney(item.everyoneSalary?:BigDecimal(0))}"
            }
            else -> {
                "工人报价"
            }
        }
        // isSimple is true only when orderType is 2, and a null worker count is passed as 0.
        orderCardView.steValue(
            OrderCardView.OrderCardBean(RoleEnum.WORKER.role, 2,
            title = item.content,
            startDate = item.workStartTime,
            endDate = item.workEndTime,
            salary = salary,
            workerNum = item.number?:0,
            content = item.skill,
            address = item.workAddress,
            isSimple = item.orderType == 2)
        )
        val settlement = item.settlement
        // TextUtils.isEmpty treats null and empty text alike, so both hide the tag.
        if (TextUtils.isEmpty(settlement)) {
            holder.setGone(R.id.tv_settlement, true)
        } else {
            holder.setVisible(R.id.tv_settlement, true)
            holder.setText(R.id.tv_settlement, settlement)
        }
        val tvMargin = holder.getView<ShapeTextView>(R.id.tv_margin)
        // Only a payStatus of 30 gives the blue margin tag. Every other value, null included,
        // gives the red no-margin tag, and both branches call setShape last.
        when(item.payStatus){
            30 -> {
                tvMargin.setText("保证金");
                tvMargin.setTextColor(context.color(R.color.color_1890ff));
                tvMargin.setNormalStrokeColor(context.color(R.color.color_1890ff));
                tvMargin.setShape();
            }
            else -> {
                tvMargin.setText("无保证金");
                tvMargin.setTextColor(context.color(R.color.red));
                tvMargin.setNormalStrokeColor(context.color(R.color.red));
                tvMargin.setShape();
            }
        }

    }
}
