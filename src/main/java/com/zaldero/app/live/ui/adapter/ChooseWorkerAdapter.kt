/*
 * Binds LiveWorker rows for choosing a worker. Whether the choose, offer-tag, invite and refuse
 * views show depends on the worker's quote, the oneself flag, the isInvite constructor flag and
 * managerRole. The quoted salary is shown through toMoney or replaced with a no-quote label.
 * Tapping the avatar opens the worker's homepage route.
 */
package com.zaldero.app.live.ui.adapter

import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveWorker
import java.math.BigDecimal

class ChooseWorkerAdapter(private val isInvite: Boolean, val managerRole: Int?) : BaseQuickAdapter<LiveWorker, BaseViewHolder>(R.layout.listitem_choose_worker) {
    override fun convert(holder: BaseViewHolder, item: LiveWorker) {
            val ivHead = holder.getView<ImageView>(R.id.iv_head)
            // This check tests only for null, so a quote of zero still shows tv_choose_he even
            // though the price reads as not quoted.
            if (item.workerSalary == null){
                holder.setGone(R.id.tv_choose_he,true)
            }else{
                holder.setVisible(R.id.tv_choose_he,true)
            }
            if (item.oneself==1){
                holder.setVisible(R.id.tv_offer_tag,true)
            }else{
                holder.setGone(R.id.tv_offer_tag,true)
            }
        if (isInvite){
            holder.setVisible(R.id.tv_invite,true)
        }else{
            holder.setGone(R.id.tv_invite,true)
        }
        // Roles 1, 2 and 3 show tv_refuse; null or any other value hides it.
        when(managerRole){
            1 ->{
                holder.setVisible(R.id.tv_refuse,true)
            }
            2 ->{
                holder.setVisible(R.id.tv_refuse,true)
            }
            3 ->{
                holder.setVisible(R.id.tv_refuse,true)
            }
            else -> {
                holder.setGone(R.id.tv_refuse,true)
            }
        }

        ivHead.loadImage(item.avatar, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar, isCircle = true)
        holder.setText(R.id.tv_name,item.nickname)

        //0.00都是暂未报价
        if (item.workerSalary==null || item.workerSalary?.compareTo(BigDecimal(0)) == 0 ){
            holder.setText(R.id.tv_offer_money, "暂未报价")
        }else{
            val bigDecimal = (item.workerSalary?:BigDecimal(0)).toMoney()
            val text = "${bigDecimal}元"

            holder.setText(R.id.tv_offer_money, text)
        }
        // Opens the homepage route with the worker's id and the WORKER role.
        ivHead.setOnClickListener {
            ARouter.getInstance()
                .build("/base/homepage")
                .withString("userId", item.workerId)
                .withString("role", RoleEnum.WORKER.role)
                .navigation()
        }
    }
}
