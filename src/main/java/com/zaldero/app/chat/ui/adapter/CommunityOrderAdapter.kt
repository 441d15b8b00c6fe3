/*
 * Binds order cards for a history list from each CommunityOrderBean: price, settlement, age and
 * sex requirements, an end stamp and a new/viewed label. A full bind goes through handleOrder. A
 * bind with payloads only refreshes the label, so the viewed state can change without redrawing
 * the card. Whether an order counts as viewed is read from DataManager by its employerOrderNo.
 */
package com.zaldero.app.chat.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.hide
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.show
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.CommunityOrderBean
import java.math.BigDecimal

class CommunityOrderAdapter:BaseQuickAdapter<CommunityOrderBean, BaseViewHolder>(R.layout.listitem_chat_history_order) {
    override fun convert(holder: BaseViewHolder,item: CommunityOrderBean,payloads:List<Any>) {
        super.convert(holder, item, payloads)
        // With no payloads the library does a full bind through the two-argument convert, so only
        // partial updates reach this branch.
        if (payloads.isNotEmpty()){
            val iv_label = holder.getView<ImageView>(R.id.iv_label)
            if (item.orderStatus == 10) {
                iv_label.show()
                if (DataManager.getWorkerLooked(item.employerOrderNo?:"")){
                    iv_label.loadImage(R.drawable.ic_chapter_watch)
                }else{
                    iv_label.loadImage(R.drawable.ic_chapter_new)
                }
            } else {
                iv_label.hide()
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: CommunityOrderBean) {
        handleOrder(holder,item)
    }

    private fun handleOrder(holder: BaseViewHolder, item: CommunityOrderBean){

        val view = holder.getView<OrderCardView>(R.id.order_card)
        // offerType 1 shows everyoneSalary with a yuan sign, and a null salary is formatted as
        // zero. Any other or null offerType shows the worker-quote text instead.
        val oprice = if (item.offerType?.toInt() == 1) {
            "￥${(item.everyoneSalary ?: BigDecimal(0)).toMoney()}"
        } else {
            "工人报价"
        }
        view.steValue(
            OrderCardView.OrderCardBean(
                RoleEnum.WORKER.role, source = 1,
                title = item.skill, startDate = item.workStartTime, endDate = item.workEndTime, salary = oprice,
                workerNum = item.number?:0, content = item.content, address = item.workAddress
            )
        )
        // Each optional field hides its view when empty and shows it otherwise. Both cases are set
        // because recycled holders may still carry the previous item's visibility.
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
            // A workAge of "0" is shown as the no-age-limit text rather than as a number.
            if (item.workAge == "0") {
                holder.setText(R.id.tv_age, "年龄不限")
            } else {
                holder.setText(R.id.tv_age, item.workAge)
            }

        }
        if (item.workSex == null) {
            holder.setGone(R.id.tv_sex, true)
        } else {
            holder.setVisible(R.id.tv_sex, true)
            // 0 shows female, 1 shows male, and any other non-null value shows no sex requirement.
            when (item.workSex) {
                0 -> holder.setText(R.id.tv_sex, "女")
                1 -> holder.setText(R.id.tv_sex, "男")
                else -> holder.setText(R.id.tv_sex, "性别不限")
            }
        }

        // Statuses 30 and 40 show the finish stamp and 50 shows the end stamp. Every other status
        // hides the stamp group, so a recycled card does not keep an old stamp.
        when (item.orderStatus) {
            30 -> {
                holder.getView<Group>(R.id.group_end).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.iv_end).setImageResource(R.drawable.ic_chapter_finish)
            }
            40 -> {
                holder.getView<Group>(R.id.group_end).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.iv_end).setImageResource(R.drawable.ic_chapter_finish)
            }
            50 -> {
                holder.getView<Group>(R.id.group_end).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.iv_end).setImageResource(R.drawable.ic_chapter_end)
            }
            else -> holder.getView<Group>(R.id.group_end).visibility = View.GONE
        }

        val iv_label = holder.getView<ImageView>(R.id.iv_label)//new ic_chapter_new watch ic_chapter_watch
        // This is the same rule as the payload branch. Status 10 shows the viewed icon when
        // DataManager reports the order as looked at, and the new icon otherwise. A null order
        // number is looked up as an empty string.
        when (item.orderStatus) {

            10 -> {
                iv_label.show()
                if (DataManager.getWorkerLooked(item.employerOrderNo ?:"")) {
                    iv_label.loadImage(R.drawable.ic_chapter_watch)
                } else {
                    iv_label.loadImage(R.drawable.ic_chapter_new)
                }
            }
            else -> iv_label.hide()
        }
    }
}
