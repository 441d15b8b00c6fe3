/*
 * Binds HomeNewestOrderBean items into home-page order cards and makes each card open the worker
 * order detail screen. convert fills the OrderCardView the same way QuickOrderAdapter does, but
 * takes the price from totalSalary. It then toggles the settlement, age and sex texts and styles a
 * margin badge from payStatus. The click listener is set inside convert, so each rebind replaces
 * it and it captures the bean currently shown in that holder.
 */
package com.zaldero.app.worker.ui.adapter.home

import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.color
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.util.UmengPushMobUtil
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.HomeNewestOrderBean

import java.math.BigDecimal

class HomeCardAdapter : BaseQuickAdapter<HomeNewestOrderBean, BaseViewHolder>(
    R.layout.listitem_worker_home_card
) {

    override fun convert(holder: BaseViewHolder, item: HomeNewestOrderBean) {
        val view = holder.getView<OrderCardView>(R.id.order_card)
        // Only offerType 1 shows a price: totalSalary, or zero when null, formatted by toMoney.
        // Any other value shows the fixed quote text.
        val money= if (item.offerType == 1) "￥${(item.totalSalary?: BigDecimal(0)).toMoney()}" else "工人报价"
        // orderType 2 selects the simple card, and a null number becomes 0 workers.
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
        // Both null and empty settlement hide the text.
        if (TextUtils.isEmpty(item.settlement)) {
            holder.setGone(R.id.tv_settlement,true)
        } else {
            holder.setVisible(R.id.tv_settlement,true)
            holder.setText(R.id.tv_settlement,item.settlement)
        }
        if (item.workAge.isNullOrEmpty()) {
            holder.setGone(R.id.tv_age,true)
        } else {
            holder.setVisible(R.id.tv_age,true)
            // "0" is swapped for the fixed label, and any other non-empty workAge is shown
            // unchanged.
            if (item.workAge=="0"){
                holder.setText(R.id.tv_age,"年龄不限")
            }else{
                holder.setText(R.id.tv_age,item.workAge)
            }

        }
        if(item.workSex==null){
            holder.setGone(R.id.tv_sex,true)
        }else{
            holder.setVisible(R.id.tv_sex,true)
            // Values 0 and 1 map to fixed labels, and any other non-null workSex gets the third
            // label.
            when(item.workSex){
                0 ->{
                    holder.setText(R.id.tv_sex,"女")
                }
                1 ->{
                    holder.setText(R.id.tv_sex,"男")
                }
                else ->{
                    holder.setText(R.id.tv_sex,"性别不限")
                }
            }
        }
        // 是否有保证金
        val tvMargin = holder.getView<ShapeTextView>(R.id.tv_margin)
        // payStatus 30 gives the first label in color_1890ff, and every other value, null
        // included, gives the second label in red. Both branches set text, text colour and stroke
        // colour before setShape, so a recycled badge never keeps the other style.
        if (item.payStatus == 30) {
            tvMargin.text = "保证金"
            tvMargin.setTextColor(context.color(R.color.color_1890ff))
            tvMargin.setNormalStrokeColor(context.color(R.color.color_1890ff))
            tvMargin.setShape()
        } else {
            tvMargin.text = "无保证金"
            tvMargin.setTextColor(context.color(R.color.red))
            tvMargin.setNormalStrokeColor(context.color(R.color.red))
            tvMargin.setShape()
        }
        holder.itemView.setOnClickListener {
            // When isFastClick returns true, the tap is dropped before logging or navigation.
            if (it.isFastClick()) return@setOnClickListener
            // The event carries orderSource converted to a string.
            UmengPushMobUtil.submitMob(
                "ModeType_Click",
                "recommend",
                item.orderSource.toString()
            )
            // withInt takes a non-null Int, so a null orderSource is sent as 1. ORDER_NO is passed
            // unchanged.
            ARouter.getInstance().build("/worker/orderDetail")
                .withString("ORDER_NO", item.orderNo)
                .withInt("orderSource", item.orderSource ?: 1)
                .navigation()
        }
    }
}
