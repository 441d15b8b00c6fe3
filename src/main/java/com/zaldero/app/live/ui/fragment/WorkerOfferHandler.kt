/*
 * Shows the worker offer with false, 2 and the current order's number, or an empty string when no
 * order is set.
 */
package com.zaldero.app.live.ui.fragment

import kotlin.jvm.internal.Lambda

internal class WorkerOfferHandler(private val fragment: LiveFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        fragment.showWorkerOffer(
            false,
            2,
            fragment.mViewModel.mCurrentOrder.value?.orderNo ?: ""
        )
    }
}
