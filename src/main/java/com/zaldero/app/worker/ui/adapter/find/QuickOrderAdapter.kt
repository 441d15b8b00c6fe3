/*
 * Binds OrderBean items into listitem_order rows for a paged list, filling the shared
 * OrderCardView and toggling the count, browse, settlement, age, sex, end-stamp and viewed-label
 * views from the bean's fields. Each optional view is shown in one branch and hidden in the other,
 * so a recycled holder keeps nothing from the row it showed before. The payload overload handles
 * partial refreshes. For a non-empty payload it only re-reads DataManager's worker-looked flag for
 * the order number and toggles iv_label, so a caller can refresh the viewed mark without refilling
 * the card.
 */
package com.zaldero.app.worker.ui.adapter.find

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.Group

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldero.app.base.bean.find.OrderBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.worker.R

import java.math.BigDecimal

class QuickOrderAdapter : BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.listitem_order),
    LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: OrderBean) {
        val view = helper.getView<OrderCardView>(R.id.order_card)
        // 代招直播中时显示联系雇主
        if (item.substituteRecruitStatus == 20) {
            val ivLive = helper.getView<ImageView>(R.id.iv_live)
            Glide.with(context).asGif().load(R.drawable.icon_live_ing_white).into(ivLive)
            helper.setVisible(R.id.group_connect_employer, true)
        } else {
            // Hiding here matters because holders are recycled: a row that once had status 20
            // would otherwise keep the group visible.
            helper.setGone(R.id.group_connect_employer, true)
        }
        // Shows current over required count, e.g. curNumber 3 and number 10 gives 3/10.
        helper.setText(R.id.tv_number,"招工人数：${item.curNumber}/${item.number}")
        helper.setText(R.id.tv_browse,"浏览${item.viewNumber}")
        // Only offerType 1 shows a price: everyoneSalary, or zero when null, formatted by toMoney
        // behind a ￥ sign. Any other offerType, null included, shows the fixed quote text instead.
        val money= if (item.offerType == 1) "￥${(item.everyoneSalary ?: BigDecimal(0)).toMoney()}" else "工人报价"
        // The card switches to its simple mode when orderType is 2, and a null number is passed as
        // 0 workers.
        view.steValue(
            OrderCardView.OrderCardBean(
                RoleEnum.WORKER.role, item.orderSource,
                title = item.content,
                startDate = item.workStartTime,
                endDate = item.workEndTime,
                salary = money,
                workerNum = item.number ?: 0,
                content = item.skill,
                address = item.workAddress,
                isSimple = item.orderType == 2
            )
        )

        // TextUtils.isEmpty treats null and an empty string alike, so both hide the settlement
        // text.
        if (TextUtils.isEmpty(item.settlement)) {
            helper.setGone(R.id.tv_settlement,true)
        } else {
            helper.setVisible(R.id.tv_settlement,true)
            helper.setText(R.id.tv_settlement,item.settlement)
        }
        if (item.workAge.isNullOrEmpty()) {
            helper.setGone(R.id.tv_age,true)
        } else {
            helper.setVisible(R.id.tv_age,true)
            // A workAge of "0" is replaced by the fixed label, and any other non-empty value is
            // shown as it is.
            if (item.workAge=="0"){
                helper.setText(R.id.tv_age,"年龄不限")
            }else{
                helper.setText(R.id.tv_age,item.workAge)
            }

        }
        if(item.workSex==null){
            helper.setGone(R.id.tv_sex,true)
        }else{
            helper.setVisible(R.id.tv_sex,true)
            // workSex 0 and 1 each get a fixed label, and every other non-null value falls to the
            // third label.
            when(item.workSex){
                0 ->{
                    helper.setText(R.id.tv_sex,"女")
                }
                1 ->{
                    helper.setText(R.id.tv_sex,"男")
                }
                else ->{
                    helper.setText(R.id.tv_sex,"性别不限")
                }
            }
        }
        item.orderStatus.apply {
            // Statuses 30 and 40 share one stamp image and 50 gets another. Any other value,
            // including null, hides group_end.
            when (this) {
                30,40-> {
                    helper.getView<Group>(R.id.group_end).visibility = View.VISIBLE
                    helper.getView<ImageView>(R.id.iv_end).setImageResource(R.drawable.ic_chapter_finish)
                }
                50-> {
                    helper.getView<Group>(R.id.group_end).visibility = View.VISIBLE
                    helper.getView<ImageView>(R.id.iv_end).setImageResource(R.drawable.ic_chapter_end)
                }
                else -> helper.getView<Group>(R.id.group_end).visibility = View.GONE
            }
        }
        // A null orderNo is passed as an empty string rather than null.
        if (DataManager.getWorkerLooked(item.orderNo ?: "")) {
            helper.getView<ImageView>(R.id.iv_label).visibility = View.VISIBLE
        } else {
            helper.getView<ImageView>(R.id.iv_label).visibility = View.GONE
        }
    }

    /**
     * Partial-bind path that only updates the viewed label.
     */
    override fun convert(helper: BaseViewHolder, item: OrderBean, payloads: List<Any>) {
        super.convert(helper, item, payloads)
        // An empty payload gets no work here beyond the base call. Only non-empty payloads reach
        // the label update below.
        if (payloads.isEmpty()) {
            return
        }
        // Same lookup as in the full bind, repeated so a payload notification after an order is
        // marked as viewed changes only iv_label.
        if (DataManager.getWorkerLooked(item.orderNo ?: "")) {
            helper.getView<ImageView>(R.id.iv_label).visibility = View.VISIBLE
        } else {
            helper.getView<ImageView>(R.id.iv_label).visibility = View.GONE
        }
    }
}
