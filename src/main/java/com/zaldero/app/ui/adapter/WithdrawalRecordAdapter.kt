/*
 * Binds each CapitalListBean to a withdrawal record row: the title as status, createTime formatted
 * as yyyy/MM/dd HH:mm:ss, a signed money amount, and a status note in tv_type.
 */
package com.zaldero.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanlavio.app.R
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.bean.wallet.CapitalListBean
import com.zaldero.app.base.extend.toMoney

class WithdrawalRecordAdapter : BaseQuickAdapter<CapitalListBean, BaseViewHolder>(R.layout.listitem_withdrawal_record) {
    override fun convert(holder: BaseViewHolder, item: CapitalListBean) {
        holder.setText(R.id.tv_status, item.title)
        holder.setText(
            R.id.tv_time,
            DateUtil.getFormatDate(item.createTime, "yyyy/MM/dd HH:mm:ss")
        )
        // incomeType 2 prints the amount with a minus sign in color_1f; every other value, unknown
        // ones included, prints a plus sign in orange. Both branches set the color, so a recycled
        // row never keeps the other color.
        if (item.incomeType == 2) {
            holder.setTextColorRes(R.id.tv_money, R.color.color_1f)
            holder.setText(R.id.tv_money, "-" + item.money.toMoney())
        } else {
            holder.setTextColorRes(R.id.tv_money, R.color.orange)
            holder.setText(R.id.tv_money, "+" + item.money.toMoney())
        }
        // Each status code maps to one fixed note, and any other code blanks tv_type, so a reused
        // row never shows the previous record's note.
        when (item.withdrawStatus) {
            10 -> {
                holder.setText(R.id.tv_type, "\uff08\u5ba1\u6838\u4e2d\uff09")

            }

            20 -> {
                holder.setText(R.id.tv_type, "\uff08\u7533\u8bf7\u901a\u8fc7\uff09")
            }

            30 -> {
                holder.setText(R.id.tv_type, "\uff08\u63d0\u73b0\u5df2\u5230\u8d26\uff09")
            }

            50 -> {
                holder.setText(R.id.tv_type, "\uff08\u63d0\u73b0\u5931\u8d25\uff09")
            }

            90 -> {
                holder.setText(R.id.tv_type, "\uff08\u63d0\u73b0\u62d2\u7edd\uff09")
            }

            else -> {
                holder.setText(R.id.tv_type, "")
            }
        }
    }

}
