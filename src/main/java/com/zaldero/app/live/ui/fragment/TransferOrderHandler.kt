/*
 * No-argument callback that hands the bean's order number, order source, recruit time and live id
 * to the view model's employerTransferOrder.
 */
package com.zaldero.app.live.ui.fragment

import com.zaldero.app.live.bean.TransferOrderBean
import kotlin.jvm.internal.Lambda

internal class TransferOrderHandler(
    private val fragment: LiveFragment,
    private val bean: TransferOrderBean
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        fragment.mViewModel.employerTransferOrder(
            fragment.mContext,
            bean.orderNo,
            bean.orderSource,
            bean.recruitTime,
            bean.liveId
        )
    }
}
