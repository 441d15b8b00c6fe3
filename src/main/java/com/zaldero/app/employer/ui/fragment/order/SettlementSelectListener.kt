/*
 * Applies a chosen settlement period. It marks the settlement as selected, stores settle on
 * CreateOrderStep2Fragment and relabels the second tag in the settlement group, so settle 7 reads
 * "7日结".
 */
package com.zaldero.app.employer.ui.fragment.order

import com.zaldero.app.base.widget.TagGroupView
import com.zaldero.app.base.widget.TagTextView
import com.zaldero.app.employer.R

internal class SettlementSelectListener(
        private val fragment: CreateOrderStep2Fragment
) : Function2<Int, Int, Unit> {
    override fun invoke(settle: Int, receiveTime: Int) {
        fragment.mSettlementSeleted = true
        fragment.mSettlement = settle
        (fragment.view?.findViewById<TagGroupView>(R.id.ll_settlement_tag)!!.getChildAt(1) as TagTextView).text =
                "${settle}日结"
    }
}
