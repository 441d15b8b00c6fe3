/*
 * Binds live-room orders into listitem_live_order rows, each built around an OrderCardView. A full
 * bind branches on orderType. Type 3 is a chat entry: it gets a short card, and most bottom views
 * are hidden. Every other type gets a full work-order card with settlement, age, sex, ended and
 * deposit details. A payload bind refreshes only the iv_label mark from
 * DataManager.getWorkerLooked. This lets callers update that mark without rebinding the card.
 */
package com.zaldero.app.base.ui.adapter.find

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.find.LiveOrderBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.widget.order.OrderCardView

/**
 * 直播间订单
 */
class LiveOrderAdapter : BaseQuickAdapter<LiveOrderBean.ListBean, BaseViewHolder>(R.layout.listitem_live_order) {
    /**
     * Only iv_label is touched here, keyed by orderNo with null read as an empty string. The rest
     * of the row keeps what the full convert bound.
     */
    override fun convert(holder: BaseViewHolder, item: LiveOrderBean.ListBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (payloads.isNotEmpty()) {
            if (DataManager.getWorkerLooked(item.orderNo.orEmpty())) {
                holder.getView<ImageView>(R.id.iv_label).visibility = View.VISIBLE
            } else {
                holder.getView<ImageView>(R.id.iv_label).visibility = View.GONE
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: LiveOrderBean.ListBean) {
        val orderCardView = holder.getView<OrderCardView>(R.id.order_card)
        if (item.orderType == 3) {
            // The card gets the worker role, -1, a fixed "闲聊中" label and the chat text as content.
            val orderCardBean = OrderCardView.OrderCardBean(RoleEnum.WORKER.role, -1, null, null, false, false, "闲聊中", content = item.chatContent)
            orderCardView.steValue(orderCardBean)
            val groupBottom = holder.getView<Group>(R.id.group_bottom)
            // The referenced ids are reassigned on every bind. This variant leaves view_line out,
            // so hiding the group here does not hide that line.
            groupBottom.referencedIds = intArrayOf(R.id.tv_margin, R.id.barrier, R.id.tv_age, R.id.tv_sex, R.id.view_line1)
            groupBottom.visibility = View.GONE
            holder.getView<Group>(R.id.group_end).visibility = View.GONE
            // The rule is the same as in the payload bind, written as a negation: the mark is
            // hidden unless the order has been looked at.
            holder.setGone(R.id.iv_label, !DataManager.getWorkerLooked(item.orderNo.orEmpty()))
            holder.setVisible(R.id.tv_settlement, true)
            // For chat entries, tv_settlement is reused to show a fixed note instead of settlement
            // terms.
            holder.setText(R.id.tv_settlement, "可随时上麦")
        } else {
            val groupBottom = holder.getView<Group>(R.id.group_bottom)
            // This variant adds view_line back, so making the group visible also shows that
            // divider.
            groupBottom.referencedIds = intArrayOf(R.id.view_line, R.id.tv_margin, R.id.barrier, R.id.tv_age, R.id.tv_sex, R.id.view_line1)
            groupBottom.visibility = View.VISIBLE

            // offerType 1 shows everyoneSalary formatted by toMoney with a ￥ prefix. Any other
            // value shows the fixed text "工人报价".
            val monthWorkSalary = if (item.offerType == 1) "￥${item.everyoneSalary.toMoney()}" else "工人报价"
            // A null worker count becomes 0 on the card.
            val orderCardBean = OrderCardView.OrderCardBean(
                RoleEnum.WORKER.role,
                3,
                content = item.content,
                startDate = item.workStartTime,
                endDate = item.workEndTime,
                address = item.workAddress,
                salary = monthWorkSalary,
                workerNum = item.number ?: 0,
                title = item.skill
            )
            orderCardView.steValue(orderCardBean)

            // TextUtils.isEmpty treats null and "" alike, and both hide the settlement text.
            if (TextUtils.isEmpty(item.settlement)) {
                holder.setGone(R.id.tv_settlement, true)
            } else {
                holder.setVisible(R.id.tv_settlement, true)
                holder.setText(R.id.tv_settlement, item.settlement)
            }

            if (item.workAge.isNullOrEmpty()) {
                holder.setGone(R.id.tv_age, true)
            } else {
                holder.setVisible(R.id.tv_age, true)
                // "0" is shown as "年龄不限". Any other non-empty string is shown as it stands.
                if (item.workAge == "0") {
                    holder.setText(R.id.tv_age, "年龄不限")
                } else {
                    holder.setText(R.id.tv_age, item.workAge)
                }
            }

            // 0 shows "女" and 1 shows "男". Any other value, null included, shows "性别不限". tv_sex is
            // visible in all three cases.
            if (item.workSex == 0) {
                holder.setVisible(R.id.tv_sex, true)
                holder.setText(R.id.tv_sex, "女")
            } else if (item.workSex == 1) {
                holder.setVisible(R.id.tv_sex, true)
                holder.setText(R.id.tv_sex, "男")
            } else {
                holder.setVisible(R.id.tv_sex, true)
                holder.setText(R.id.tv_sex, "性别不限")
            }

            // Only orderStatus 50 shows group_end. Chat entries of type 3 always hide it.
            if (item.orderStatus == 50) { //已结束
                holder.getView<Group>(R.id.group_end).visibility = View.VISIBLE
            } else {
                holder.getView<Group>(R.id.group_end).visibility = View.GONE
            }

            if (DataManager.getWorkerLooked(item.orderNo.orEmpty())) {
                holder.getView<ImageView>(R.id.iv_label).visibility = View.VISIBLE
            } else {
                holder.getView<ImageView>(R.id.iv_label).visibility = View.GONE
            }

            val tvMargin = holder.getView<ShapeTextView>(R.id.tv_margin)
            //支付状态为30时有保证金
            if (item.payStatus != null && item.payStatus == 30) {
                tvMargin.text = "有保证金"
                tvMargin.setTextColor(context.color(R.color.color_1890ff))
                tvMargin.setNormalStrokeColor(context.color(R.color.color_1890ff))
                tvMargin.setShape()
            } else {
                tvMargin.text = "无保证金"
                tvMargin.setTextColor(context.color(R.color.red))
                tvMargin.setNormalStrokeColor(context.color(R.color.red))
                tvMargin.setShape()
            }

        }
    }
}
