package com.zaldero.app.worker.ui.fragment.home

import com.alibaba.android.arouter.launcher.ARouter

/** Result callback for [showLiveOrderBeginWindow]. */
internal class LiveRoomOpener(private val liveId: String?) : (String) -> Unit {
    override fun invoke(result: String) {
        ARouter.getInstance()
            .build("/live/LiveActivity")
            .withString("liveRoomId", liveId)
            .navigation()
    }
}
