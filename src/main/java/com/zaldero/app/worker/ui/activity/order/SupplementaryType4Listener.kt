/*
 * Dialog callback that, once confirmed, asks the view model for supplementary type 4.
 */
package com.zaldero.app.worker.ui.activity.order

internal class SupplementaryType4Listener(private val activity: OrderDetailActivity) : (Boolean) -> Unit{
    override fun invoke(isConfirm: Boolean) {
        if (isConfirm) {
            activity.mViewModel.getSupplementary(activity.mContext, 4)
        }
    }
}
