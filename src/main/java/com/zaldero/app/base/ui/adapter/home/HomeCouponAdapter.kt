/*
 * Binds home-page coupon entries. couponType selects the layout. Type 1 shows an amount with a
 * money unit and a deposit-offset caption. Type 2 shows a fixed "1" with a count unit and a
 * per-bargain deduction caption.
 */
package com.zaldero.app.base.ui.adapter.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.home.HomeCouponBean
import com.zaldero.app.base.extend.toMoney

class HomeCouponAdapter :
    BaseQuickAdapter<HomeCouponBean, BaseViewHolder>(R.layout.listitem_home_coupon) {
    override fun convert(holder: BaseViewHolder, item: HomeCouponBean) {
        // Each branch shows its own unit view and hides the other one, so a recycled row does not
        // display both units.
        when (item.couponType) {
            1 -> {
                holder.setVisible(R.id.tv_money_unit, true)
                holder.setGone(R.id.tv_num_unit, true)
                holder.setText(R.id.tv_price,item.money.toMoney())
                holder.setText(R.id.tv_num,"抵用券×"+item.number+"张")
                holder.setText(R.id.tv_info, "保证金抵用")
            }
            2 -> {
                holder.setVisible(R.id.tv_num_unit, true)
                holder.setGone(R.id.tv_money_unit, true)
                holder.setText(R.id.tv_price,"1")
                holder.setText(R.id.tv_num,"议价券×"+item.number+"张")
                holder.setText(R.id.tv_info, "每次议价抵扣")
            }
        }
    }
}
