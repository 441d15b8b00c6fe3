/*
 * No-argument callback requesting workers for the bean's order through the view model, passing its
 * group-finish id and name, an empty string and true.
 */
package com.zaldero.app.live.ui.fragment

import com.zaldero.app.live.bean.LiveWorkerOrderFormBean
import kotlin.jvm.internal.Lambda

internal class OrderFormWorkersHandler(
    private val fragment: LiveFragment,
    private val bean: LiveWorkerOrderFormBean
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        fragment.mViewModel.getOrderFormWorkers(
            fragment.mContext,
            bean.orderNo,
            "",
            bean.groupFinishId,
            bean.groupFinishName,
            true
        )
    }
}
