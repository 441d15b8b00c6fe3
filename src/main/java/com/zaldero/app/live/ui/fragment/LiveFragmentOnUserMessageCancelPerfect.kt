/*
 * Runs a stored action that, for code 1001 only, asks the view model to cancel the employer's
 * perfect order, treating data as a String; other codes do nothing.
 */
package com.zaldero.app.live.ui.fragment

internal class LiveFragmentOnUserMessageCancelPerfect(
    private val code: Int,
    private val liveFragment: LiveFragment,
    private val data: Any?
) : () -> Unit {
    override fun invoke() {
        cancelPerfectOrder()
    }

    private fun cancelPerfectOrder() {
        if (code == 1001) {
            liveFragment.mViewModel.employerCancelPerfectOrder(
                liveFragment.mContext, data as String
            )
        }
    }
}
