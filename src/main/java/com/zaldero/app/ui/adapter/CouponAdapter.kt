/*
 * Binds wallet coupon rows. A type 1 voucher shows its amount as a whole number with a money unit.
 * A type 2 bargaining coupon always shows "1" with a count unit. Both types then show their end
 * date and a usage scope built by setUseWay. After that, every row gets the expiring marker and a
 * use-now click handler that routes by the user type stored in MMKV.
 */
package com.zaldero.app.ui.adapter

import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.mmkv.MMKV
import com.lanlavio.app.R
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.bean.wallet.WalletInfoCoupon
import com.zaldero.app.base.constant.RoleEnum

/**
 * 用户-优惠券
 */
class CouponAdapter : BaseQuickAdapter<WalletInfoCoupon, BaseViewHolder>(R.layout.listitem_coupon_view) {

    override fun convert(holder: BaseViewHolder, item: WalletInfoCoupon) {
        //类型:1:抵用券,2:议价券
        when (item.type) {
            // Types other than 1 and 2 set none of the background, amount, type, date or scope
            // views, so a recycled row keeps the previous coupon's content.
            1 -> {
                holder.setBackgroundResource(R.id.v_bg, R.drawable.ic_voucher_bg)
                holder.setVisible(R.id.tv_money_unit, true)
                // Each branch sets both unit views, one visible and one gone, so a recycled row
                // always flips to the right unit.
                holder.setGone(R.id.tv_num_unit, true)
                holder.setText(
                    com.zaldero.team.R.id.tv_money,
                    item.money.toInt().toString()
                )
                holder.setText(R.id.tv_coupon_type, "抵用券")
                holder.setText(
                    com.zaldero.team.R.id.tv_time,
                    "有效期：${DateUtil.getFormatDate(item.endTime, "yyyy/MM/dd")}"
                )
                setUseWay(holder, item)
            }
            2 -> {
                holder.setBackgroundResource(R.id.v_bg, R.drawable.ic_bargaining_coupon_bg)
                holder.setVisible(R.id.tv_num_unit, true)
                holder.setGone(R.id.tv_money_unit, true)
                holder.setText(com.zaldero.team.R.id.tv_money, "1")
                holder.setText(R.id.tv_coupon_type, "议价券")
                holder.setText(
                    com.zaldero.team.R.id.tv_time,
                    "有效期：${DateUtil.getFormatDate(item.endTime, "yyyy/MM/dd")}"
                )
                setUseWay(holder, item)
            }
        }
        // The overdue marker shows only when DateUtil.isSameDay reports true for the coupon's end
        // time.
        holder.setVisible(R.id.tv_overdue, DateUtil.isSameDay(item.endTime))
        // The user type is read when the row is clicked, not when it is bound. Any value other
        // than the worker role, including a missing key or a null MMKV, opens the employer
        // order-creation route.
        holder.getView<TextView>(R.id.tv_now_use).setOnClickListener {
            val userType = MMKV.defaultMMKV()?.getString("user_type", null)
            if (userType == RoleEnum.WORKER.role) {
                ARouter.getInstance()
                    .build("/worker/FindOrderActivity")
                    .navigation()
            } else {
                ARouter.getInstance()
                    .build("/employer/orderCreate")
                    .navigation()
            }
        }
    }

    /**
     * Splits orderSource on commas and builds the scope text in input order. For example, "2,1"
     * becomes 限招工大厅、极速招人可用, and codes other than 1 to 3 are skipped.
     */
    private fun setUseWay(holder: BaseViewHolder, item: WalletInfoCoupon) {
        // A null orderSource clears tv_use_way.
        holder.setText(R.id.tv_use_way, "")
        item.orderSource?.split(",")?.let {
            //	适用范围:0:全场通用,1:极速招人,2:招工大厅,3:直播间
            when {
                // contains matches whole list entries, so "10" or " 0" does not count as "0". A
                // real "0" anywhere in the list wins over every other code.
                it.contains("0") -> {
                    holder.setText(R.id.tv_use_way, "极速招人、招工大厅、面对面招工可用")
                    return
                }
                else -> {
                    var use = ""
                    it.forEach { way ->
                        when (way) {
                            "1" -> {
                                use += "极速招人、"
                            }
                            "2" -> {
                                use += "招工大厅、"
                            }
                            "3" -> {
                                use += "直播间、"
                            }
                        }
                    }
                    if (use.isNotEmpty()) {
                        // Drops the trailing 、 left by the last appended label.
                        use = use.substring(0, use.length - 1)
                    }
                    holder.setText(R.id.tv_use_way, "限${use}可用")
                }
            }
        }

    }

}
