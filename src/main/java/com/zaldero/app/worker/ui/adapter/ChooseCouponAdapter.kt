/*
 * Shows WalletInfoCoupon items as rows in a coupon-picking list. The payload overload redraws only
 * the check icon. The full overload draws the background, amount, unit, label, date, channel text,
 * check icon and tv_be_overdue flag. The coupon-specific views are set only for type 1 and type 2.
 * For any other type, only the check icon and tv_be_overdue are bound, and the rest of the
 * recycled row is left as it was.
 */
package com.zaldero.app.worker.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.bean.wallet.WalletInfoCoupon
import com.zaldero.app.worker.R

/**
 * The adapter starts with no data list, so rows appear only after data is supplied.
 */
class ChooseCouponAdapter : BaseQuickAdapter<WalletInfoCoupon, BaseViewHolder>(
    R.layout.listitem_choose_coupon_view, null
) {

    override fun convert(
        holder: BaseViewHolder,
        item: WalletInfoCoupon,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        // BaseQuickAdapter routes a bind with payloads here and an empty-payload bind to the
        // two-argument convert. Only a payload refresh therefore takes this shortcut, which avoids
        // redrawing the rest of the row.
        if (payloads.isNotEmpty()) {
            holder.getView<ImageView>(R.id.iv_check).setImageResource(
                if (item.isSelect) R.drawable.ic_checked else R.drawable.ic_unchecked
            )
        }
    }

    override fun convert(holder: BaseViewHolder, item: WalletInfoCoupon) {
        // Type 1 shows a money amount with the money unit. Type 2 always shows the count "1" with
        // the number unit.
        when (item.type) {
            1 -> {
                holder.setBackgroundResource(R.id.v_bg, R.drawable.ic_voucher_bg)
                // setVisible(true) shows the money unit, and setGone(true) removes the number unit
                // from the layout. Type 2 swaps the two.
                holder.setVisible(R.id.tv_money_unit, true)
                holder.setGone(R.id.tv_num_unit, true)
                // toInt truncates toward zero, so a money of 12.9 is shown as "12".
                holder.setText(R.id.tv_money, item.money.toInt().toString())
                holder.setText(R.id.tv_coupon_type, "抵用券")
                holder.setText(R.id.tv_time, "有效期：${DateUtil.getFormatDate(item.endTime,"yyyy/MM/dd")}")
                setUseWay(holder,item)
            }
            2 -> {
                holder.setBackgroundResource(R.id.v_bg, R.drawable.ic_bargaining_coupon_bg)
                holder.setVisible(R.id.tv_num_unit, true)
                holder.setGone(R.id.tv_money_unit, true)
                holder.setText(R.id.tv_money, "1")
                holder.setText(R.id.tv_coupon_type, "议价券")
                holder.setText(R.id.tv_time, "有效期：${DateUtil.getFormatDate(item.endTime,"yyyy/MM/dd")}")
                setUseWay(holder,item)
            }
        }
        // This is set on every full bind, so a recycled row never keeps another item's check
        // state.
        holder.getView<ImageView>(R.id.iv_check).setImageResource(
            if (item.isSelect) R.drawable.ic_checked else R.drawable.ic_unchecked
        )
        // BaseViewHolder.setVisible with false makes the view INVISIBLE rather than GONE, so the
        // flag keeps its space when hidden.
        holder.setVisible(R.id.tv_be_overdue, DateUtil.isSameDay(item.endTime))
    }

    private fun setUseWay(holder: BaseViewHolder, item: WalletInfoCoupon) {
        // A null orderSource clears tv_use_way. The codes are comma separated, and "0" means
        // every channel.
        holder.setText(R.id.tv_use_way, "")
        item.orderSource?.split(",")?.run {
            // contains runs on the split tokens, so only an exact "0" token matches. For example,
            // "10" does not match.
            if (this.contains("0")) {
                holder.setText(
                    R.id.tv_use_way,
                    "极速招人、招工大厅、面对面招工可用"
                )
            } else {
                // Each known code appends its label plus a trailing "、", and unknown codes add
                // nothing. For example, "1,3" gives two labels with two separators before
                // trimming.
                var data = ""
                this.forEach {
                    data += when (it) {
                        "1" -> {
                            "极速招人、"
                        }
                        "2" -> {
                            "招工大厅、"
                        }
                        "3" -> {
                            "直播间、"
                        }
                        else -> {
                            ""
                        }
                    }
                }
                // This drops the last "、". If no code was known, data stays empty and the text is
                // only the surrounding wrapper.
                if (data.isNotEmpty()) {
                    data = data.substring(0, data.length - 1)
                }
                holder.setText(
                    R.id.tv_use_way, "限${data}可用"
                )
            }
        }
    }
}
