/*
 * Tab callback that, for tab index 1 only, shows worker offers for the current order's number,
 * passing an empty string when no current order exists.
 */
package com.zaldero.app.live.ui.fragment

import com.zaldero.app.live.bean.LiveOrderBean

internal class LiveFragmentOnUserMessageShowOffer(private val liveFragment: LiveFragment) :
    (Int) -> Unit {
    override fun invoke(tabIndex: Int) {
        if (tabIndex == 1) {
            liveFragment.showWorkerOffer(
                false,
                2,
                (liveFragment.mViewModel.mCurrentOrder.value as LiveOrderBean?)?.orderNo ?: ""
            )
        }
    }
}
