/*
 * Binds each capital-flow entry into a bill row with its title, its creation time in yyyy/MM/dd
 * HH:mm:ss form, a signed and colored amount, and a bracketed withdrawal-status label. Every bind
 * rewrites all four views.
 */
package com.zaldero.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanlavio.app.R
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.bean.wallet.CapitalListBean
import com.zaldero.app.base.extend.toMoney

/**
 * 资金流水
 *
 */
class CapitalAdapter : BaseQuickAdapter<CapitalListBean, BaseViewHolder>(R.layout.listitem_bill_view) {

    override fun convert(holder: BaseViewHolder, item: CapitalListBean) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(
            R.id.tv_time,
            DateUtil.getFormatDate(item.createTime, "yyyy/MM/dd HH:mm:ss")
        )
        // An incomeType of 2 is shown as an outflow, with a minus sign and color_1f. Any other
        // value, unknown ones included, takes the plus branch with color_ffcf00.
        if (item.incomeType == 2) {
            holder.setTextColorRes(R.id.tv_money, R.color.color_1f)
            holder.setText(R.id.tv_money, "-" + item.money.toMoney())
        } else {
            holder.setTextColorRes(R.id.tv_money, R.color.color_ffcf00)
            holder.setText(R.id.tv_money, "+" + item.money.toMoney())
        }
        //状态 10:审核中,20:审核通过,30:提现已到账;50:提现到账失败,90:提现被拒绝
        when (item.withdrawStatus) {
            10 -> {
                holder.setText(R.id.tv_type, "（审核中）")
            }
            20 -> {
                holder.setText(R.id.tv_type, "（申请通过）")
            }
            30 -> {
                holder.setText(R.id.tv_type, "（提现已到账）")
            }
            50 -> {
                holder.setText(R.id.tv_type, "（提现失败）")
            }
            90 -> {
                holder.setText(R.id.tv_type, "（提现拒绝）")
            }
            else -> {
                // Status codes without a label clear tv_type, so a recycled row does not keep the
                // previous item's status text.
                holder.setText(R.id.tv_type, "")
            }
        }
    }

}
