/*
 * Two-argument callback for a worker's wheat action: 1 calls workerCancelQueue with the second
 * argument and then workerLiveRouseTaskOnTheWheat for this room; 2 opens the live activity flagged
 * as worker upper; other values do nothing.
 */
package com.zaldero.app.live.ui.fragment

import com.alibaba.android.arouter.launcher.ARouter
import kotlin.jvm.internal.Lambda

internal class WorkerUpWheatHandler(private val fragment: LiveFragment, private val liveId: String?) :
    Lambda<Unit>(2), (Int, String?) -> Unit {
    override fun invoke(it1: Int, it2: String?) {
        when (it1) {
            1 -> {
                fragment.mViewModel.workerCancelQueue(
                    fragment.mContext,
                    fragment.mLiveUpperWheatWindow,
                    it2 ?: ""
                )
                fragment.mViewModel.workerLiveRouseTaskOnTheWheat(liveId ?: "")
            }
            2 -> {
                ARouter.getInstance()
                    .build("/live/LiveActivity")
                    .withString("liveRoomId", liveId)
                    .withBoolean("isWorkerUpper", true)
                    .navigation()
            }
        }
    }
}
