/*
 * Finishes a leave-slot action in one of two ways: when leaving the room, it either closes the
 * screen or opens another room; otherwise it stays and refreshes order and queue data.
 */
package com.zaldero.app.live.ui.viewmodel

import android.app.Activity
import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.extend.showLiveToast

internal suspend fun workerDownWheatNavigate(
    isOutRoom: Boolean,
    liveId: String?,
    context: Context,
    model: LiveViewModel,
) {
    if (isOutRoom) {
        // With no target room, the context is cast to an Activity and finished. With a room ID,
        // the user is routed to that room instead.
        if (liveId == null) {
            context.showLiveToast("退出房间成功")
            (context as Activity).finish()
        } else {
            ARouter.getInstance().build("/live/LiveActivity")
                .withString("liveRoomId", liveId)
                .navigation()
        }
        // Returning here skips the toast and both refreshes below.
        return
    }
    context.showLiveToast("下麦成功")
    model.getOrderAndWorkerAndChoose(context)
    model.getMyOrdersOrMyLineUp(context)
}
