/*
 * Binds live-room orders in two forms. orderType 3 is a chat entry that shows only a title and the
 * chat text. Every other type shows a full order card with settlement, work age, sex, a deposit
 * badge, an ended marker and a looked-at label. The payload overload refreshes only that label
 * from DataManager.getWorkerLooked and leaves the card alone. Holders are reused, so each branch
 * sets the visibility of every view it touches, including re-pointing group_bottom's referenced
 * ids on every bind.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.EmployerLiveOrderBean

/**
 * 直播订单列表Adapter
 * */
class EmployerLiveOrderAdapter :
    BaseQuickAdapter<EmployerLiveOrderBean.ListBean, BaseViewHolder>(
        R.layout.listitem_live_order
    ) {

    override fun convert(
        holder: BaseViewHolder,
        item: EmployerLiveOrderBean.ListBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)

        // Chat orders always keep the label hidden, so a payload refresh skips them. An empty
        // payload list changes nothing here.
        if (payloads.isNotEmpty() && item.orderType != 3) {
            if (DataManager.getWorkerLooked(item.orderNo ?: "")) {
                holder.getView<ImageView>(R.id.iv_label).visibility = View.VISIBLE
            } else {
                holder.getView<ImageView>(R.id.iv_label).visibility = View.GONE
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: EmployerLiveOrderBean.ListBean): Unit =
        with(holder) {

            val view = getView<OrderCardView>(R.id.order_card)

            if (item.orderType == 3) {
                //闲聊订单
                view.steValue(
                    OrderCardView.OrderCardBean(
                        source = -1,
                        isShowBackground = false,
                        isSimple = false,
                        title = "闲聊中",
                        content = item.chatContent
                    )
                )
                val group = getView<Group>(R.id.group_bottom)
                // A Group applies its own visibility to every referenced view. Including
                // tv_settlement and tv_age here lets GONE hide them for chat rows, even though an
                // earlier non-chat bind may have shown them.
                group.referencedIds = intArrayOf(
                    R.id.view_line,
                    R.id.tv_margin,
                    R.id.barrier,
                    R.id.tv_settlement,
                    R.id.tv_age,
                    R.id.tv_sex,
                    R.id.view_line1
                )
                group.visibility = View.GONE
                // Chat rows never show the ended marker or the looked-at label. Both are reset
                // here because a reused holder may still show them.
                getView<Group>(R.id.group_end).visibility = View.GONE
                getView<ImageView>(R.id.iv_label).visibility = View.GONE

            } else {
                //非闲聊单
                val group = getView<Group>(R.id.group_bottom)
                // tv_settlement and tv_age are left out here, so their visibility follows the
                // settlement and work age text below instead of the group.
                group.referencedIds = intArrayOf(
                    R.id.view_line,
                    R.id.tv_margin,
                    R.id.barrier,
                    R.id.tv_sex,
                    R.id.view_line1
                )
                group.visibility = View.VISIBLE

                // Only offerType 1 shows everyoneSalary as a price. Every other value shows the
                // fixed worker-quote text.
                val money = if (item.offerType == 1) {
                    "￥${item.everyoneSalary.toMoney()}"
                } else {
                    "工人报价"
                }

                view.steValue(
                    OrderCardView.OrderCardBean(
                        role = RoleEnum.WORKER.role,
                        source = 3,
                        isSimple = item.orderType == 2,
                        content = item.content,
                        startDate = item.workStartTime,
                        endDate = item.workEndTime,
                        address = item.workAddress,
                        salary = money,
                        workerNum = item.number,
                        title = item.skill
                    )
                )

                if (item.settlement.isNullOrEmpty()) {
                    // setGone with true hides the view. The next bind must show it again
                    // explicitly, and the else branch does that.
                    setGone(R.id.tv_settlement, true)
                } else {
                    setVisible(R.id.tv_settlement, true)
                    setText(R.id.tv_settlement, item.settlement)
                }

                if (item.workAge.isNullOrEmpty()) {
                    setGone(R.id.tv_age, true)
                } else {
                    setVisible(R.id.tv_age, true)

                    // A work age of "0" is shown as the no-age-limit text. Any other non-empty
                    // string is shown as is.
                    if (item.workAge == "0") {
                        setText(R.id.tv_age, "年龄不限")
                    } else {
                        setText(R.id.tv_age, item.workAge)
                    }
                }


                // 0 shows the female text and 1 the male text. Any other value, null included,
                // shows the no-sex-limit text, so tv_sex is always visible for non-chat rows.
                when (item.workSex) {
                    0 -> {
                        setVisible(R.id.tv_sex, true)
                        setText(R.id.tv_sex, "女")
                    }
                    1 -> {
                        setVisible(R.id.tv_sex, true)
                        setText(R.id.tv_sex, "男")
                    }
                    else -> {
                        setVisible(R.id.tv_sex, true)
                        setText(R.id.tv_sex, "性别不限")
                    }
                }

                // Only orderStatus 50 shows the ended marker.
                if (item.orderStatus == 50) {
                    getView<Group>(R.id.group_end).visibility = View.VISIBLE
                } else {
                    getView<Group>(R.id.group_end).visibility = View.GONE
                }

                // This is the same check the payload overload makes. Keep the two in step, or a
                // partial refresh will disagree with a full bind.
                if (DataManager.getWorkerLooked(item.orderNo ?: "")) {
                    getView<ImageView>(R.id.iv_label).visibility = View.VISIBLE
                } else {
                    getView<ImageView>(R.id.iv_label).visibility = View.GONE
                }

                getView<ShapeTextView>(R.id.tv_margin).apply {
                    // Inside apply, the bare name context would resolve to the text view's own
                    // context, so the adapter's context is named explicitly.
                    val adapterContext = this@EmployerLiveOrderAdapter.context
                    // A payStatus of 30 shows the deposit text in blue. Any other value, null
                    // included, shows the no-deposit text in red, with a matching stroke in both
                    // cases.
                    when (item.payStatus) {
                        //已支付保证金
                        30 -> {
                            text = "保证金"
                            setTextColor(adapterContext.color(R.color.color_1890ff))
                            setNormalStrokeColor(adapterContext.color(R.color.color_1890ff))
                            setShape()
                        }
                        else -> {
                            text = "无保证金"
                            setTextColor(adapterContext.color(R.color.red))
                            setNormalStrokeColor(adapterContext.color(R.color.red))
                            setShape()
                        }
                    }

                }
            }

        }
}
