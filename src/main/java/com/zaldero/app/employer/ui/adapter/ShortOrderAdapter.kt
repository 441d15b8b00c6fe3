/*
 * Binds short-order items into list rows. Each row gets a worker-role OrderCardView, optional
 * settlement, age and sex tags, an end stamp chosen by order status, a viewed label read from
 * DataManager, and a deposit tag. When a row is refreshed with a non-empty payload, the payload
 * overload re-evaluates only the viewed label and leaves the other views as they were. Every tag
 * sets its view in both branches, because a branch that left a view untouched would show a
 * recycled row's earlier state.
 */
package com.zaldero.app.employer.ui.adapter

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
import com.zaldero.app.employer.bean.order.ShortOrderBean
import java.math.BigDecimal

class ShortOrderAdapter : BaseQuickAdapter<ShortOrderBean, BaseViewHolder>(R.layout.listitem_employer_short_order) {
    override fun convert(
        holder: BaseViewHolder,
        item: ShortOrderBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        // The payload's content is never inspected; any non-empty payload triggers the label
        // check.
        if(payloads.isNotEmpty()){
            // This uses the same lookup as the full bind below, so partial and full refreshes
            // agree on the label.
            if(DataManager.getWorkerLooked(item.orderNo?:"")){
                holder.getView<ImageView>(R.id.iv_label).visibility = View.VISIBLE
            }else{
                holder.getView<ImageView>(R.id.iv_label).visibility = View.GONE
            }
        }
    }
    override fun convert(holder: BaseViewHolder, item: ShortOrderBean) {
        // Role is fixed to WORKER and source to 2 for every row. The salary shows an amount only
        // when offerType is 1, and a null everyoneSalary is then formatted as zero.
        holder.getView<OrderCardView>(R.id.order_card).steValue(
            OrderCardView.OrderCardBean(
                role = RoleEnum.WORKER.role,
                source = 2,
                content = item.content,
                startDate = item.workStartTime,
                endDate = item.workEndTime,
                isSimple = item.orderType == 2,
                salary =
                if(item.offerType == 1){
                    "￥"+ toMoney(item.everyoneSalary?:BigDecimal(0))
                }else{
                    "工人报价"
                },
                workerNum = item.number?:0,
                address = item.workAddress,
                title = item.skill
            )
        )
        // let is called without ?., so it also runs on null, and isNullOrEmpty hides the tag in
        // that case.
        item.settlement.let {
            if (it.isNullOrEmpty()){
                holder.setGone(R.id.tv_settlement,true)
            }else{
                holder.setVisible(R.id.tv_settlement,true)
                holder.setText(R.id.tv_settlement,it)
            }
        }
        // The value "0" is replaced with the no-age-limit label; any other non-empty text is shown
        // verbatim.
        item.workAge.let {
            if (it.isNullOrEmpty()){
                holder.setGone(R.id.tv_age,true)
            }else{
                holder.setVisible(R.id.tv_age,true)
                if (it == "0"){
                    holder.setText(R.id.tv_age,"年龄不限")
                }else {
                    holder.setText(R.id.tv_age,it)
                }
            }
        }
        // Null hides the tag, 0 and 1 map to the two sex labels, and any other value shows the
        // no-limit label.
        item.workSex.let {
            if (it == null){
                holder.setGone(R.id.tv_sex,true)
            }else{
                holder.setVisible(R.id.tv_sex,true)
                when(it){
                    0 -> holder.setText(R.id.tv_sex,"女")
                    1 -> holder.setText(R.id.tv_sex,"男")
                    else -> holder.setText(R.id.tv_sex,"性别不限")
                }
            }
        }

        // Statuses 30 and 40 share one stamp image and 50 uses another; any other status,
        // including null, hides the whole group.
        when (item.orderStatus) {
            30,40 -> {
                holder.getView<Group>(R.id.group_end).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.iv_end).setImageResource(R.drawable.ic_chapter_finish)
            }
            50 -> {
                holder.getView<Group>(R.id.group_end).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.iv_end).setImageResource(R.drawable.ic_chapter_end)
            }
            else -> {
                holder.getView<Group>(R.id.group_end).visibility = View.GONE
            }
        }
        if(DataManager.getWorkerLooked(item.orderNo?:"")){
            holder.getView<ImageView>(R.id.iv_label).visibility = View.VISIBLE
        }else{
            holder.getView<ImageView>(R.id.iv_label).visibility = View.GONE
        }

        // Only payStatus 30 gets the blue text and stroke; every other value, including null, gets
        // red. Both branches set the stroke colour before calling setShape().
        holder.getView<ShapeTextView>(R.id.tv_margin).apply {
            if (item.payStatus == 30){
                text = "有保证金"
                setTextColor(color(this@ShortOrderAdapter.context,R.color.color_1890ff))
                setNormalStrokeColor(color(this@ShortOrderAdapter.context,R.color.color_1890ff))
                setShape()
            }else{
                text = "无保证金"
                setTextColor(color(this@ShortOrderAdapter.context,R.color.red))
                setNormalStrokeColor(color(this@ShortOrderAdapter.context,R.color.red))
                setShape()
            }
        }
    }
}
