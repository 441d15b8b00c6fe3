/*
 * Renders deposit progress entries as a vertical timeline. Each row shows a title, a signed amount
 * coloured by type, and the creation time, and it hides the connector line above the first row and
 * below the last.
 */
package com.zaldero.app.employer.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.extends_.color
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.DinproMediumTextView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.SecurityDeposityProgressBean
import java.math.BigDecimal
import kotlin.math.abs

class SecurityDepositProgressAdapter(context: Context,list: List<SecurityDeposityProgressBean>?) :
    SimpleAdapter<SecurityDeposityProgressBean>(context, list as MutableList<SecurityDeposityProgressBean>?) {

    override fun getContentView(): Int {
        return R.layout.listitem_employer_security_deposit_progress
    }

    override fun bindView(view: View, position: Int, t: SecurityDeposityProgressBean) {
        // With three items, row 0 hides its top line and row 2 hides its bottom line; a single
        // item hides both.
        view.findViewById<View>(R.id.v_top_line).visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        view.findViewById<View>(R.id.v_bottom_line).visibility = if (position != itemCount - 1) View.VISIBLE else View.INVISIBLE

        view.findViewById<TextView>(R.id.tv_title).text = t.title
        // Type 2 selects red here and the minus prefix on the next line; every other type uses the
        // dark colour and no sign.
        view.findViewById<DinproMediumTextView>(R.id.tv_money).setTextColor(if (t.type == 2) color(mContext, R.color.red) else color(mContext, R.color.color_1f))
        // abs() removes any sign from the stored value, so the shown sign comes only from type;
        // for example, money -50f with type 2 becomes "-¥ " plus toMoney(50), and null money
        // becomes zero.
        view.findViewById<DinproMediumTextView>(R.id.tv_money).text =  if (t.type == 2)"-¥ "+toMoney(BigDecimal(abs(t.money ?: 0f).toDouble())) else "¥ "+toMoney(BigDecimal(abs(t.money ?: 0f).toDouble()))
        // A null createTime is formatted as epoch 0 rather than left blank.
        view.findViewById<DinproMediumTextView>(R.id.tv_time).text = DateUtil.getFormatDate(t.createTime ?: 0L, "yyyy/MM/dd HH:mm:ss")
    }

}
