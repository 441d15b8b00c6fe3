/*
 * Binds order records into recruitment cards for a list, one card per OrderBean. The full convert
 * fills every field on the card. The payload convert re-evaluates only the looked label, so a
 * targeted refresh after an order is viewed does not redraw the rest of the card. Both paths read
 * the same DataManager.getWorkerLooked flag, keyed by order number, so the label stays consistent
 * whichever path binds it. Each optional view is set to visible or gone in both branches because
 * rows are recycled and would otherwise keep the previous item's state.
 */
package com.zaldero.app.base.ui.adapter.find

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.find.OrderBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.widget.order.OrderCardView

class ShortOrderAdapter :
    BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.listitem_order) {
    /**
     * Partial rebind: when payloads are present, only the looked label is updated. With empty
     * payloads nothing happens here and the full convert does the binding.
     */
    override fun convert(holder: BaseViewHolder, item: OrderBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (payloads.isNotEmpty()) {
            if (DataManager.getWorkerLooked(item.orderNo ?: "")) {
                holder.getView<ImageView>(R.id.iv_label).visibility = View.VISIBLE
            } else {
                holder.getView<ImageView>(R.id.iv_label).visibility = View.GONE
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: OrderBean) {
        with(holder.getView<OrderCardView>(R.id.order_card)) {
            // Only status 20 loads the live icon and shows the employer-contact group. Every other
            // value hides the group, so a recycled row never shows a stale contact option.
            when (item.substituteRecruitStatus) {
                20 -> {
                    holder.getView<ImageView>(R.id.iv_live).loadImage(R.drawable.icon_live_ing_white)
                    holder.setVisible(R.id.group_connect_employer, true)
                }
                else -> {
                    holder.setGone(R.id.group_connect_employer, true)
                }
            }
            holder.setText(R.id.tv_number, "招工人数：${item.curNumber}/${item.number}")
            holder.setText(R.id.tv_browse, "浏览${item.viewNumber}")
            // An offerType of 1 shows a fixed per-person salary, and a null salary is formatted as
            // zero. Every other value shows the worker-quote label instead of an amount.
            val money = if (item.offerType == 1) {
                "￥" + (item.everyoneSalary ?: 0.toBigDecimal()).toMoney()
            } else {
                "工人报价"
            }
            // The card's main fields are bundled into an OrderCardBean and passed to steValue. A
            // null headcount becomes 0.
            steValue(
                OrderCardView.OrderCardBean(
                    role = RoleEnum.WORKER.role,
                    source = 2,
                    content = item.content,
                    startDate = item.workStartTime,
                    endDate = item.workEndTime,
                    salary = money,
                    workerNum = item.number ?: 0,
                    title = item.skill,
                    address = item.workAddress
                )
            )
            //结算
            val settlement = item.settlement
            // TextUtils.isEmpty treats null and "" alike, so the settlement tag is hidden in both
            // cases.
            if (TextUtils.isEmpty(settlement)) {
                holder.setGone(R.id.tv_settlement, true)
            } else {
                holder.setVisible(R.id.tv_settlement, true)
                holder.setText(R.id.tv_settlement, settlement)
            }
            val age = item.workAge
            if (age.isNullOrEmpty()){
                holder.setGone(R.id.tv_age, true)
            } else {
                holder.setVisible(R.id.tv_age, true)
                // An age of "0" is shown as the no-age-limit text. Any other non-empty value, such
                // as "18-45", is shown exactly as stored.
                if (age == "0") holder.setText(R.id.tv_age, "年龄不限")
                else holder.setText(R.id.tv_age, age)
            }
            val sex = item.workSex
            if (sex == null) {
                holder.setGone(R.id.tv_sex, true)
            } else {
                holder.setVisible(R.id.tv_sex, true)
                // 0 shows female and 1 shows male. Any other non-null value, for example 2, shows
                // the no-restriction text, while null hides the tag entirely.
                when (sex) {
                    0 -> holder.setText(R.id.tv_sex,"女")
                    1 -> holder.setText(R.id.tv_sex,"男")
                    else -> holder.setText(R.id.tv_sex,"性别不限")
                }
            }
            // Statuses 30 and 40 share the finish stamp and 50 uses the end stamp. All other
            // statuses hide the stamp group.
            when (item.orderStatus) {
                30, 40 -> {
                    holder.getView<Group>(R.id.group_end).visibility = View.VISIBLE
                    holder.getView<ImageView>(R.id.iv_end)
                        .setImageResource(R.drawable.ic_chapter_finish)
                }
                50 -> {
                    holder.getView<Group>(R.id.group_end).visibility = View.VISIBLE
                    holder.getView<ImageView>(R.id.iv_end)
                        .setImageResource(R.drawable.ic_chapter_end)
                }
                else -> holder.getView<Group>(R.id.group_end).visibility = View.GONE
            }
            if (DataManager.getWorkerLooked(item.orderNo ?: "")) {
                holder.getView<ImageView>(R.id.iv_label).visibility = View.VISIBLE
            } else {
                holder.getView<ImageView>(R.id.iv_label).visibility = View.GONE
            }
            //保证金
            val tvMoney = holder.getView<ShapeTextView>(R.id.tv_margin)
            // Only payStatus 30 gets the deposit label in blue. Every other value, including null,
            // shows the no-deposit label with red text and stroke.
            if (item.payStatus == 30) {
                tvMoney.setText("有保证金")
                tvMoney.setTextColor(this@ShortOrderAdapter.context.color(R.color.color_1890ff))
                tvMoney.setNormalStrokeColor(this@ShortOrderAdapter.context.color(R.color.color_1890ff))
                tvMoney.setShape()
            } else {
                tvMoney.setText("无保证金")
                tvMoney.setTextColor(this@ShortOrderAdapter.context.color(R.color.red))
                tvMoney.setNormalStrokeColor(this@ShortOrderAdapter.context.color(R.color.red))
                tvMoney.setShape()
            }
        }

    }
}
