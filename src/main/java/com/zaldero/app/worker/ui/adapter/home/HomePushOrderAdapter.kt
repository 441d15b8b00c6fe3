/*
 * Binds worker-facing order cards: a full bind fills the OrderCardView and the labels around it
 * from an OrderBean, and a bind with payloads only refreshes the "looked" marker from DataManager.
 * Views are recycled, so every optional label is explicitly shown or hidden on each bind. The
 * isShowMore flag, set through showMore, is shared by all rows but only affects the row at layout
 * position 3.
 */
package com.zaldero.app.worker.ui.adapter.home

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldero.app.base.bean.find.OrderBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.worker.R
import java.math.BigDecimal

class HomePushOrderAdapter : BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.listitem_order) {

    /**
     * Read during full binds only; changing it does not rebind rows by itself.
     */
    private var isShowMore:Boolean = false

    override fun convert(holder: BaseViewHolder, item: OrderBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // A non-empty payload list means a partial update, so only iv_label is toggled and the
        // rest of the row keeps what the last full bind set.
        if (payloads.isNotEmpty()) {
            if (DataManager.getWorkerLooked(item.orderNo ?: "")) {
                holder.getView<ImageView>(R.id.iv_label).visibility = View.VISIBLE
            } else {
                holder.getView<ImageView>(R.id.iv_label).visibility = View.GONE
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: OrderBean) {
        var card = holder.getView<OrderCardView>(R.id.order_card)

         if(item.substituteRecruitStatus == 20){//正在直播
             val giView:ImageView = holder.getView<ImageView>(R.id.iv_live)
             Glide.with(context).asGif().load(R.drawable.icon_live_ing_white).into(giView)
             holder.setVisible(R.id.group_connect_employer, true)
         }else{
             holder.setGone(R.id.group_connect_employer, true)
         }

        // Shows recruited against wanted workers, e.g. curNumber 2 and number 5 give "招工人数：2/5".
        holder.setText(R.id.tv_number, "招工人数：${item.curNumber}/${item.number}")
        holder.setText(R.id.tv_browse, "浏览${item.viewNumber}")
        // With offerType 1 the salary is the per-person amount in yuan, and a null everyoneSalary
        // counts as zero; any other offerType shows the worker-quote text instead.
        var salary = if (item.offerType == 1) "￥${(item.everyoneSalary ?: BigDecimal(0)).toMoney()}" else "工人报价"
        card.steValue(
            OrderCardView.OrderCardBean(
                RoleEnum.WORKER.role,
                1,
                title = item.content,
                isSimple = item.orderType == 2,
                startDate = item.workStartTime,
                endDate = item.workEndTime,
                salary = salary,
                workerNum = item.number ?: 0,
                content = item.skill,
                address = item.workAddress
            )
        )
        if (item.settlement.isNullOrEmpty()) {
            holder.setGone(R.id.tv_settlement, true)
        } else {
            holder.setVisible(R.id.tv_settlement, true)
            holder.setText(R.id.tv_settlement, item.settlement)
        }

        if (item.workAge.isNullOrEmpty()) {
            holder.setGone(R.id.tv_age, true)
        } else {
            holder.setVisible(R.id.tv_age, true)
            // A workAge of "0" is shown as no age limit; any other non-empty value is shown as it
            // is.
            if ("0" == item.workAge) {
                holder.setText(R.id.tv_age, "年龄不限")
            } else {
                holder.setText(R.id.tv_age, item.workAge)
            }
        }
        if (item.workSex == null) {
            holder.setGone(R.id.tv_sex, true)
        } else {
            holder.setVisible(R.id.tv_sex, true)
            // 0 shows female, 1 shows male, and any other value shows no sex requirement.
            when (item.workSex) {
                0 -> holder.setText(R.id.tv_sex, "女")
                1 -> holder.setText(R.id.tv_sex, "男")
                else -> holder.setText(R.id.tv_sex, "性别不限")
            }
        }

        // Statuses 30 and 40 share the finish stamp and 50 gets the end stamp. Any other status
        // hides the group, so a recycled row never keeps an old stamp.
        if (item.orderStatus == 30||item.orderStatus==40){
            holder.getView<Group>(R.id.group_end).visibility= View.VISIBLE
            holder.getView<ImageView>(R.id.iv_end).setImageResource(R.drawable.ic_chapter_finish)
        } else if(item.orderStatus==50){
            holder.getView<Group>(R.id.group_end).visibility= View.VISIBLE
            holder.getView<ImageView>(R.id.iv_end).setImageResource(R.drawable.ic_chapter_end)
        }else{
            holder.getView<Group>(R.id.group_end).visibility= View.GONE
        }

        if (DataManager.getWorkerLooked(item.orderNo ?: "")) {
            holder.getView<ImageView>(R.id.iv_label).visibility = View.VISIBLE
        } else {
            holder.getView<ImageView>(R.id.iv_label).visibility = View.GONE
        }

        // Only the row at layout position 3 can show group_see, and only while isShowMore is true;
        // every other row hides it.
        if (holder.layoutPosition == 3 && isShowMore ){
            holder.setVisible(R.id.group_see, true)
        }else{
            holder.setGone(R.id.group_see, true)
        }
    }

    fun showMore(showMore:Boolean){
        this.isShowMore=showMore
    }
}
