package com.zaldero.app.worker.ui.fragment.home

import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.worker.ui.viewmodel.WorkerHomeViewModel

/** Result callback for [showInviteWorkerUpperHint] after invitation. */
internal class WorkerUpperWheatInviteHandler(
    private val fragment: HomeNewFragment,
    private val liveId: String?
) : (Int, String?) -> Unit {
    override fun invoke(code: Int, reason: String?) {
        when (code) {
            1 -> {
                fragment.mViewModel.workerCancelQueue(fragment.mContext, reason ?: "")
                val model: WorkerHomeViewModel = fragment.mViewModel
                model.workerLiveRouseTaskOnTheWheat(liveId ?: "")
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
