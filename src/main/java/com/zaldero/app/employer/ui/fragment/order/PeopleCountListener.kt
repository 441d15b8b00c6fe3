/*
 * Applies a chosen people count p1. It stores the count on the CreateOrderStep2Fragment and its
 * order bean, shows it as "N人" and recalculates the fee. Unless the host OrderCreateActivity is
 * editing, it also saves the bean as a draft.
 */
package com.zaldero.app.employer.ui.fragment.order

import android.widget.TextView
import com.weldatro.framework.extends_.setToMMKV
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.activity.order.OrderCreateActivity

internal class PeopleCountListener(
        private val fragment: CreateOrderStep2Fragment
) : Function2<Int, Int, Unit> {
    override fun invoke(p1: Int, p2: Int) {
        fragment.mPeopleCount = p1
        fragment.view?.findViewById<TextView>(R.id.tv_people_count)!!.text = "${fragment.mPeopleCount}人"
        fragment.mCreateOrderBean.peopleCount = fragment.mPeopleCount
        // 重新计算费用
        fragment.updateMoney()
        //编辑数据不做保存处理
        if (!(fragment.mActivity as OrderCreateActivity).isEdit) {
            fragment.mCreateOrderBean.setToMMKV("order_create_draft_new")
        }
    }
}
