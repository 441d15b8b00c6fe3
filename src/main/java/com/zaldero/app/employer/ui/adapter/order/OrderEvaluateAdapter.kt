/*
 * Binds each worker awaiting evaluation into a row with avatar, name, number, pay and an optional
 * requirement. Each row also has a three-way rating choice and a set of selectable tags that come
 * from one list shared by all rows. The rating and tag choices exist only as the selected state of
 * the views. Nothing here writes them back to the item, so every run of bindView resets the row to
 * the good rating and unselected tags.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.nex3z.flowlayout.FlowLayout
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.bean.KeyMapBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.WaitEvaluateBean

/**
 * 待评价工人
 */
class OrderEvaluateAdapter(
    context: Context,
    private val mTags: MutableList<KeyMapBean>,
    list: MutableList<WaitEvaluateBean.Item?>?
) : SimpleAdapter<WaitEvaluateBean.Item>(context, list as MutableList<WaitEvaluateBean.Item>?) {

    override fun getContentView(): Int = R.layout.listitem_employer_order_evaluate

    override fun bindView(view: View, position: Int, t: WaitEvaluateBean.Item) {
        view.findViewById<XEGHeadView>(R.id.iv_avatar).apply {
            setData(XEGHeadView.HeadBean(RoleEnum.WORKER.role, t.workerId, t.avatar))
        }
        view.findViewById<TextView>(R.id.tv_name).text = t.nickname
        // The number label reuses workerId, so a workerId of 1024 shows "编号1024".
        view.findViewById<TextView>(R.id.tv_number).text = "编号${t.workerId}"
        // The salary is shown as-is with a "元" suffix, so a workerSalary of 120 shows "120元".
        view.findViewById<TextView>(R.id.tv_money).text = "${t.workerSalary}元"
        view.findViewById<TextView>(R.id.ll_requirement).visibility =
            if (t.welfareDemand.isNullOrEmpty()) View.GONE
            else {
                view.findViewById<TextView>(R.id.tv_requirement).text = t.welfareDemand
                View.VISIBLE
            }

        // Every bind starts with the good rating selected and the other two cleared.
        view.findViewById<LinearLayout>(R.id.ll_negative).isSelected = false
        view.findViewById<LinearLayout>(R.id.ll_middle).isSelected = false
        view.findViewById<LinearLayout>(R.id.ll_good).isSelected = true
        // The three click listeners keep exactly one of negative, middle and good selected: each
        // one selects itself and clears the other two.
        view.findViewById<LinearLayout>(R.id.ll_negative).setOnClickListener {
            view.findViewById<LinearLayout>(R.id.ll_negative).isSelected = true
            view.findViewById<LinearLayout>(R.id.ll_middle).isSelected = false
            view.findViewById<LinearLayout>(R.id.ll_good).isSelected = false
        }
        view.findViewById<LinearLayout>(R.id.ll_middle).setOnClickListener {
            view.findViewById<LinearLayout>(R.id.ll_negative).isSelected = false
            view.findViewById<LinearLayout>(R.id.ll_middle).isSelected = true
            view.findViewById<LinearLayout>(R.id.ll_good).isSelected = false
        }
        view.findViewById<LinearLayout>(R.id.ll_good).setOnClickListener {
            view.findViewById<LinearLayout>(R.id.ll_negative).isSelected = false
            view.findViewById<LinearLayout>(R.id.ll_middle).isSelected = false
            view.findViewById<LinearLayout>(R.id.ll_good).isSelected = true
        }

        // The tag views are rebuilt for this row on every bind.
        view.findViewById<FlowLayout>(R.id.ll_tags).apply { addTags(this) }
    }

    /**
     * Clears the flow layout first, so binding the same view again does not stack duplicate tags.
     * It then inflates one include_evaluate_tag view per entry in mTags, labels it with that
     * entry's name and adds it. If mTags is empty, the layout is hidden instead. Each tag flips
     * only its own selected state when clicked, so any number of tags can be chosen at once.
     */
    private fun addTags(flowLayout: FlowLayout) {
        flowLayout.removeAllViews()
        flowLayout.visibility = if (mTags.isEmpty()) View.GONE
        else {
            mTags.forEach {
                mContext.layout(R.layout.include_evaluate_tag).apply {
                    findViewById<TextView>(R.id.tv_tag).text = it.name
                    setOnClickListener {
                        isSelected = !isSelected
                    }
                }.apply {
                    flowLayout.addView(this)
                }
            }
            View.VISIBLE
        }
    }
}
