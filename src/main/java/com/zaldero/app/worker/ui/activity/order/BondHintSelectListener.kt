/*
 * Selection callback that opens the bond hint popup only when option 1 is chosen, wiring its
 * confirmation to BondHintConfirmListener.
 */
package com.zaldero.app.worker.ui.activity.order

import com.zaldero.app.base.extend.bondHintPopupWindow

internal class BondHintSelectListener(private val activity: OrderDetailActivity) : (Int) -> Unit{
    override fun invoke(select: Int) {
        // Any other selected value does nothing.
        if (select == 1) {
            activity.mContext.bondHintPopupWindow(
                BondHintConfirmListener(
                    activity
                )
            )
        }
    }

}
