/*
 * Binds live-room order cards, switching between a chat-style card for orderType 3 and a full
 * work-order card for every other type. The full convert sets the OrderCardView, reassigns which
 * views the shared bottom Group controls, and fills settlement, age, sex, end group and margin
 * badge. The payload overload lets a partial refresh update only the looked label, read from
 * DataManager by order number, without rebinding the whole card.
 */
package com.zaldero.app.worker.ui.adapter.find

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.Group

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.bean.find.LiveOrderBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.worker.R

class LiveOrderAdapter : BaseQuickAdapter<LiveOrderBean.ListBean, BaseViewHolder>(R.layout.listitem_live_order) {

    override fun convert(holder: BaseViewHolder, item: LiveOrderBean.ListBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // Any non-empty payload, whatever its content, triggers only this label update from the
        // looked flag.
        if (payloads.isNotEmpty()) {
            if (DataManager.getWorkerLooked(item.orderNo ?: "")) {
                holder.getView<ImageView>(R.id.iv_label).visibility = View.VISIBLE
            } else {
                holder.getView<ImageView>(R.id.iv_label).visibility = View.GONE
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: LiveOrderBean.ListBean) {

        holder.getView<OrderCardView>(R.id.order_card).apply {
            if (item.orderType == 3) {
                this.steValue(
                    OrderCardView.OrderCardBean(
                        source = -1,
                        isShowStatus = false,
                        isSimple = false,
                        title = "闲聊中",
                        content = item.chatContent
                    )
                )
                // referencedIds is reset on every bind because a recycled holder may carry the
                // other branch's list; this list omits view_line, so hiding the group leaves that
                // line's visibility as it was, while tv_age is hidden with it.
                holder.getView<Group>(R.id.group_bottom).let {
                    it.referencedIds = intArrayOf(
                        R.id.tv_margin,
                        R.id.barrier,
                        R.id.tv_age,
                        R.id.tv_sex,
                        R.id.view_line1
                    )
                    it.visibility = View.GONE
                }
                holder.getView<Group>(R.id.group_end).visibility = View.GONE
                // The label is gone when the order has not been looked at, which matches the
                // visibility rule in the work-order branch.
                holder.setGone(R.id.iv_label, !DataManager.getWorkerLooked(item.orderNo ?: ""))
                // Shown explicitly, since a recycled work-order row may have hidden tv_settlement
                // for an empty settlement.
                holder.setVisible(R.id.tv_settlement, true)
                holder.setText(R.id.tv_settlement, "可随时上麦")
            } else {
                // This list also includes view_line. The whole group, line included, is shown for
                // work orders. tv_age is left out, so its visibility follows the work age below.
                holder.getView<Group>(R.id.group_bottom).let {
                    it.referencedIds = intArrayOf(
                        R.id.view_line,
                        R.id.tv_margin,
                        R.id.barrier,
                        R.id.tv_sex,
                        R.id.view_line1
                    )
                    it.visibility = View.VISIBLE
                }
                // Only offerType 1 shows an amount, the yuan sign plus everyoneSalary formatted by
                // toMoney; every other offerType shows a fixed text instead.
                val reward = if (item.offerType == 1) {
                    "￥" + item.everyoneSalary.toMoney()
                } else {
                    "工人报价"
                }
                // isSimple is true only for orderType 2, and a null worker number is passed as 0.
                this.steValue(
                    OrderCardView.OrderCardBean(
                        role = RoleEnum.WORKER.getRole(),
                        source = 3,
                        salary = reward,
                        title = item.content,
                        startDate = item.workStartTime,
                        endDate = item.workEndTime,
                        address = item.workAddress,
                        isSimple = item.orderType == 2,
                        content = item.skill,
                        workerNum = item.number ?: 0
                    )
                )

                val settlement = item.settlement
                // isEmpty covers both null and an empty string, so either one hides the settlement
                // text.
                if (TextUtils.isEmpty(settlement)) {
                    holder.setGone(R.id.tv_settlement, true)
                } else {
                    holder.setVisible(R.id.tv_settlement, true)
                    holder.setText(R.id.tv_settlement, settlement)
                }

                val age = item.workAge
                if (age.isNullOrEmpty()) {
                    holder.setGone(R.id.tv_age, true)
                } else {
                    holder.setVisible(R.id.tv_age, true)
                    // The string "0" is shown as a fixed no-limit label rather than as the raw
                    // value.
                    if (age == "0") {
                        holder.setText(R.id.tv_age, "年龄不限")
                    } else {
                        holder.setText(R.id.tv_age, age)
                    }
                }

                val sex = item.workSex

                holder.setVisible(R.id.tv_sex, true)
                // Only 0 and 1 map to a specific label; any other value shows the unrestricted
                // label.
                when (sex) {
                    0 ->
                        holder.setText(R.id.tv_sex, "女")
                    1 ->
                        holder.setText(R.id.tv_sex, "男")
                    else ->
                        holder.setText(R.id.tv_sex, "性别不限")
                }
                // Visibility is set in both cases so that a recycled row never keeps the end group
                // from another order.
                if (item.orderStatus == 50) {
                    holder.getView<Group>(R.id.group_end).visibility = View.VISIBLE
                } else {
                    holder.getView<Group>(R.id.group_end).visibility = View.GONE
                }

                if (DataManager.getWorkerLooked(item.orderNo ?: "")) {
                    holder.getView<ImageView>(R.id.iv_label).visibility = View.VISIBLE
                } else {
                    holder.getView<ImageView>(R.id.iv_label).visibility = View.GONE
                }
                val tvMargin = holder.getView<ShapeTextView>(R.id.tv_margin)

                // payStatus 30 gets a blue badge; any other value gets the red badge with
                // different text.
                when (item.payStatus) {
                    30 ->{
                        tvMargin.text = "保证金"
                        tvMargin.setTextColor(context.color(R.color.color_1890ff))
                        tvMargin.setNormalStrokeColor(context.color(R.color.color_1890ff))
                        tvMargin.setShape()

                    }
                    else -> {
                        tvMargin.text = "无保证金"
                        tvMargin.setTextColor(context.color(R.color.red))
                        tvMargin.setNormalStrokeColor(context.color(R.color.red))
                        tvMargin.setShape()
                    }
                }

            }

        }


    }
}
