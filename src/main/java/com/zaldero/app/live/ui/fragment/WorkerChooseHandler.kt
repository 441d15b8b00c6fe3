/*
 * Integer-choice callback that, for 1 only, picks a worker through one of two view model calls,
 * passing the line-up window and the worker's order numbers.
 */
package com.zaldero.app.live.ui.fragment

import com.zaldero.app.live.bean.LiveWorker
import kotlin.jvm.internal.Lambda

internal class WorkerChooseHandler(private val fragment: LiveFragment, private val data: LiveWorker?) :
    Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(it: Int) {
        if (it == 1) {
            // The current employer, or a user equal to the worker's employerId, goes through
            // chooseWorker; everyone else goes through hostChooseWorkerV2, with the order-number
            // arguments swapped.
            if (fragment.mViewModel.isCurrentEmployer || data?.employerId == fragment.mViewModel.mUserId) {
                fragment.mViewModel.chooseWorker(
                    fragment.mContext,
                    fragment.mLiveLineUpWorkerWindow,
                    data?.orderNo ?: "",
                    data?.employerOrderNo ?: ""
                )
            } else {
                fragment.mViewModel.hostChooseWorkerV2(
                    fragment.mContext,
                    fragment.mLiveLineUpWorkerWindow,
                    data?.employerOrderNo ?: "",
                    data?.orderNo ?: ""
                )
            }
        }
    }
}
