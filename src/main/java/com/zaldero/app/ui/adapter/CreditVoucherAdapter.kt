/*
 * Binds credit-score change rows: a divider, a formatted time, a signed score and a title. The
 * score view's original color list is cached in its tag on first bind. Recycled views that were
 * painted red can then be restored to the layout's own colors.
 */
package com.zaldero.app.ui.adapter

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanlavio.app.R
import com.weldatro.framework.extends_.color
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.bean.CreditVoucherBean

class CreditVoucherAdapter(data: MutableList<CreditVoucherBean.DetailBean>) :
    BaseQuickAdapter<CreditVoucherBean.DetailBean, BaseViewHolder>(R.layout.itemlist_credit_voucher, data) {

    override fun convert(holder: BaseViewHolder, item: CreditVoucherBean.DetailBean) {
        // Only the row at the last data position hides its divider, and INVISIBLE keeps the space
        // it took.
        if (holder.layoutPosition == data.size-1) {
            holder.getView<View>(com.zaldero.app.employer.R.id.v_line).visibility = View.INVISIBLE
        } else {
            holder.getView<View>(com.zaldero.app.employer.R.id.v_line).visibility = View.VISIBLE
        }
        holder.setText(
            com.zaldero.team.R.id.tv_time,
            DateUtil.getFormatDate(item.createTime, "yyyy-MM-dd HH:mm:ss")
        )
        val scoreView = holder.getView<TextView>(R.id.tv_credit_score)
        // The tag is filled only once per view, before any red is applied, so it always holds the
        // layout's default colors.
        if (scoreView.tag == null) scoreView.tag = scoreView.textColors
        // opType 1 gets a plus prefix and the cached default color. Every other opType prints the
        // score unchanged and in red.
        if (item.opType==1){
            holder.setText(R.id.tv_credit_score, "+${item.creditScore.toString()}分")
            scoreView.setTextColor(scoreView.tag as ColorStateList)
        }else{
            holder.setText(R.id.tv_credit_score, "${item.creditScore.toString()}分")
            holder.setTextColor(R.id.tv_credit_score, context.color(R.color.red))
        }
        holder.setText(com.zaldero.app.employer.R.id.tv_title, item.title)
    }
}
