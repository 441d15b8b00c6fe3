/*
 * Renders deposit progress entries as a vertical timeline. Each row shows connector lines above
 * and below its node, except the top line on the first row and the bottom line on the last, then
 * the title, a signed amount and the creation time. A null list is passed to SimpleAdapter as
 * null.
 */
package com.zaldero.app.worker.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.extends_.color
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.DinproMediumTextView
import com.zaldero.app.worker.R
import com.zaldero.app.worker.bean.SecurityDeposityProgressBean
import java.math.BigDecimal
import kotlin.math.abs

class SecurityDepositProgressAdapter(
    context: Context,
    list: List<SecurityDeposityProgressBean>?
) : SimpleAdapter<SecurityDeposityProgressBean>(context, list?.toMutableList()) {
    override fun getContentView(): Int {
        return R.layout.listitem_worker_security_deposit_progress
    }

    override fun bindView(view: View, position: Int, t: SecurityDeposityProgressBean) {
        view.findViewById<View>(R.id.v_top_line).visibility =
            if (position == 0) View.INVISIBLE else View.VISIBLE
        view.findViewById<View>(R.id.v_bottom_line).visibility =
            if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
        view.findViewById<TextView>(R.id.tv_title).setText(t.title)
        view.findViewById<DinproMediumTextView>(R.id.tv_money)
            .setTextColor(
                if (t.type == 2) mContext.color(R.color.red) else mContext.color(
                    R.color.color_1f
                )
            )
        view.findViewById<DinproMediumTextView>(R.id.tv_money)
            .setText(if (t.type == 2) "-¥ ${BigDecimal(abs(t.money ?: 0f).toDouble()).toMoney()}" else "¥ ${BigDecimal(abs(t.money ?: 0f).toDouble()).toMoney()}")
        view.findViewById<DinproMediumTextView>(R.id.tv_time)
            .setText(DateUtil.getFormatDate(t.createTime ?: 0L, "yyyy/MM/dd HH:mm:ss"))
    }

}
