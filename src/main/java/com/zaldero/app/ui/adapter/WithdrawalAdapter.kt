/*
 * Binds a refund record row showing the amount and refund order number, with a failure label
 * governed by the isShowFail flag given at construction.
 */
package com.zaldero.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanlavio.app.R
import com.zaldero.app.base.bean.wallet.ListRefundRecord

/**
 * 申请退款适配器
 */
class WithdrawalAdapter(private val isShowFail: Boolean) :
    BaseQuickAdapter<ListRefundRecord, BaseViewHolder>(R.layout.listitem_withdrawal) {
    override fun convert(holder: BaseViewHolder, item: ListRefundRecord) {
        holder.setText(R.id.tv_money, "￥${item.refundMoney}")
        holder.setText(R.id.tv_order_no, "订单号：${item.refundOrderNo}")
        // The label appears only when refundStatus is 40 and isShowFail is true; otherwise it is
        // hidden so recycled rows stay consistent.
        if (item.refundStatus == 40 && isShowFail) {
            holder.setVisible(R.id.tv_fail, true)
        } else {
            holder.setGone(R.id.tv_fail, true)
        }
    }
}
