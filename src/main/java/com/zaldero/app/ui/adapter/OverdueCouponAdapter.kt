/*
 * Fills an expired-coupon row by choosing on type. Type 1 shows a money unit and the amount as an
 * integer, and type 2 shows a count unit with a fixed value of 1. Both types format endTime as
 * yyyy/MM/dd and describe the usable channels through setUseWay.
 */
package com.zaldero.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanlavio.app.R
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.bean.wallet.WalletInfoCoupon

/**
 *　描述：已过期优惠卷adapter
 */
class OverdueCouponAdapter : BaseQuickAdapter<WalletInfoCoupon, BaseViewHolder>(R.layout.listitem_overdue_coupon_view) {
    override fun convert(holder: BaseViewHolder, item: WalletInfoCoupon) {
        when (item.type) {
            1 -> {
                holder.setVisible(R.id.tv_money_unit, true)
                holder.setGone(R.id.tv_num_unit, true)
                holder.setText(R.id.tv_money, "${item.money.toInt()}")
                holder.setText(R.id.tv_coupon_type, "抵用券")
                holder.setText(R.id.tv_time, "有效期：${DateUtil.getFormatDate(item.endTime, "yyyy/MM/dd")}")
                setUseWay(holder, item)
            }
            2 -> {
                holder.setVisible(R.id.tv_num_unit, true)
                holder.setGone(R.id.tv_money_unit, true)
                holder.setText(R.id.tv_money, "1")
                holder.setText(R.id.tv_coupon_type, "议价券")
                holder.setText(R.id.tv_time, "有效期：${DateUtil.getFormatDate(item.endTime, "yyyy/MM/dd")}")
                setUseWay(holder, item)
            }
        }
    }
    private fun setUseWay(holder: BaseViewHolder, item: WalletInfoCoupon){
        // A null orderSource clears tv_use_way and returns.
        val orderSourceList = item.orderSource?.split(",") ?: run { holder.setText(R.id.tv_use_way, ""); return }
        var useWay = ""
        // Code "0" means every channel and overrides any other codes. Otherwise codes 1, 2 and 3
        // each append a channel name with a trailing separator, and unknown codes are ignored.
        if (orderSourceList.contains("0")) useWay = "极速招人、招工大厅、面对面招工可用"
        else {
            orderSourceList.forEach {
                when(it){
                    "1" -> useWay+="极速招人、"
                    "2" -> useWay+="招工大厅、"
                    "3" -> useWay+="直播间、"
                }
            }
            // Drops the last separator. For orderSource "1,3" the text becomes 限极速招人、直播间可用, and if
            // no code matches, the result is 限可用.
            if (useWay.isNotEmpty()) useWay = useWay.substring(0,useWay.length-1)
            useWay = "限$useWay" + "可用"
        }
        holder.setText(R.id.tv_use_way, useWay)
    }
}
