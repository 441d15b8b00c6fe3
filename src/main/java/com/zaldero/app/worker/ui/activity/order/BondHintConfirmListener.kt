/*
 * Dialog callback that, when the bond hint is confirmed, asks the view model for supplementary
 * type 5.
 */
package com.zaldero.app.worker.ui.activity.order

internal class BondHintConfirmListener(private val activity: OrderDetailActivity) : (Boolean) -> Unit{
    override fun invoke(isConfirm: Boolean) {
        if (isConfirm) {
            activity.mViewModel.getSupplementary(activity.mContext, 5)
        }
    }

}
