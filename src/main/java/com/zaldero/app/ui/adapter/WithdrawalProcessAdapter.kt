/*
 * Draws each WithdrawalRecord as one step of a vertical progress timeline. Each step has status
 * text, an optional note in tv_type, a formatted time, an optional result icon, and connector
 * lines above (v_top) and below (v_bottom). BaseQuickAdapter calls convert for every row it binds,
 * and the branch chosen by withdrawStatus sets all of these views. View holders are recycled, so
 * each branch writes every text, the icon visibility, the icon's vertical bias and both connector
 * lines; nothing from a previous record survives. Only status 0 also depends on the row's position
 * in data.
 */
package com.zaldero.app.ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanlavio.app.R
import com.weldatro.framework.extends_.color
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.bean.wallet.WithdrawalRecord

class WithdrawalProcessAdapter :
    BaseQuickAdapter<WithdrawalRecord, BaseViewHolder>(R.layout.listitem_withdrawal_process) {
    override fun convert(holder: BaseViewHolder, item: WithdrawalRecord) {
        // The icon's existing ConstraintLayout params are changed in place, and every branch sets
        // verticalBias: 0f pins the icon to the top of its constraints and 0.5f centers it.
        val params = holder.getView<ImageView>(R.id.iv_type).layoutParams as ConstraintLayout.LayoutParams
        // Resets the status color before the branch runs. Only status 0 switches it to color_9e,
        // so a recycled row would otherwise keep that color.
        holder.setTextColor(R.id.tv_status, context.color(R.color.color_1f))
        when (item.withdrawStatus) {
            // Status 0 shows no time and never an icon. The icon is INVISIBLE rather than GONE, so
            // it still takes up its space and the text beside it does not shift.
            0 -> {
                holder.setText(
                    R.id.tv_status,
                    "\u5ba1\u6838\u4e2d"
                )
                holder.setText(R.id.tv_type, "")
                holder.setText(
                    R.id.tv_time,
                    ""
                )
                holder.setVisible(R.id.v_top, true)
                holder.getView<ImageView>(R.id.iv_type).visibility = View.INVISIBLE
                params.verticalBias = 0.5f
                // The last item is highlighted and has no connector line below it
                if (holder.layoutPosition == data.size - 1) {
                    holder.setTextColor(R.id.tv_status, context.color(R.color.color_1f))
                    holder.setGone(R.id.v_bottom, true)
                } else {
                    holder.setTextColor(R.id.tv_status, context.color(R.color.color_9e))
                    holder.setVisible(R.id.v_bottom, true)
                }
            }

            // Status 10 removes the top line and pins the icon slot to the top with bias 0f, so no
            // line is drawn above this row while the bottom line stays.
            10 -> {
                holder.setText(
                    R.id.tv_status,
                    "\u7533\u8bf7\u6210\u529f"
                )
                holder.setText(R.id.tv_type, "")
                holder.setText(
                    R.id.tv_time,
                    DateUtil.getFormatDate(
                        item.createTime,
                        "yyyy/MM/dd HH:mm:ss"
                    )
                )
                holder.getView<ImageView>(R.id.iv_type).visibility = View.INVISIBLE
                params.verticalBias = 0f
                holder.setGone(R.id.v_top, true)
                holder.setVisible(R.id.v_bottom, true)
            }

            // Statuses 30, 50 and 90 show the icon and remove v_bottom, so no line continues below
            // them; 30 uses the success drawable, while 50 and 90 use the fail drawable.
            30 -> {
                holder.setText(
                    R.id.tv_status,
                    "\u63d0\u73b0\u6210\u529f"
                )
                holder.setText(R.id.tv_type, "")
                holder.setText(
                    R.id.tv_time,
                    DateUtil.getFormatDate(
                        item.createTime,
                        "yyyy/MM/dd HH:mm:ss"
                    )
                )
                holder.getView<ImageView>(R.id.iv_type).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.iv_type)
                    .setImageResource(R.drawable.ic_withdrawal_process_success)
                params.verticalBias = 0.5f
                holder.setVisible(R.id.v_top, true)
                holder.setGone(R.id.v_bottom, true)
            }

            50 -> {
                holder.setText(
                    R.id.tv_status,
                    "\u63d0\u73b0\u5931\u8d25"
                )
                holder.setText(R.id.tv_type, "\uff08\u63d0\u73b0\u5931\u8d25\uff09")
                holder.setText(
                    R.id.tv_time,
                    DateUtil.getFormatDate(
                        item.createTime,
                        "yyyy/MM/dd HH:mm:ss"
                    )
                )
                holder.getView<ImageView>(R.id.iv_type).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.iv_type)
                    .setImageResource(R.drawable.ic_withdrawal_process_fail)
                params.verticalBias = 0.5f
                holder.setVisible(R.id.v_top, true)
                holder.setGone(R.id.v_bottom, true)

            }

            // Statuses 50 and 90 set the same status text and differ only in the note written to
            // tv_type.
            90 -> {
                holder.setText(
                    R.id.tv_status,
                    "\u63d0\u73b0\u5931\u8d25"
                )
                holder.setText(R.id.tv_type, "\uff08\u5e73\u53f0\u5ba1\u6838\u5931\u8d25\uff09")
                holder.setText(
                    R.id.tv_time,
                    DateUtil.getFormatDate(
                        item.createTime,
                        "yyyy/MM/dd HH:mm:ss"
                    )
                )
                holder.getView<ImageView>(R.id.iv_type).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.iv_type)
                    .setImageResource(R.drawable.ic_withdrawal_process_fail)
                params.verticalBias = 0.5f
                holder.setVisible(R.id.v_top, true)
                holder.setGone(R.id.v_bottom, true)
            }

            else -> {
                // Any other status clears the status, type and time text, hides the icon and
                // shows both connector lines.
                holder.setText(R.id.tv_status, "")
                holder.setText(R.id.tv_type, "")
                holder.setText(R.id.tv_time, "")
                holder.getView<ImageView>(R.id.iv_type).visibility = View.INVISIBLE
                params.verticalBias = 0.5f
                holder.setVisible(R.id.v_top, true)
                holder.setVisible(R.id.v_bottom, true)
            }

        }
    }

}
