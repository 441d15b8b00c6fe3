/*
 * Applies a collect-status change by showing a toast, writing the matching collect code into the
 * view model's room settings, and then firing mCollectCallBack.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.bean.LiveRoomSetBean

private fun employerCollectLiveRoomUpdate(
    status: Int,
    context: Context,
    liveViewModel: LiveViewModel,
) {
    // Only status 1 counts as collected; any other value, such as 0 or 2, stores collect code 2.
    if (status == 1) {
        context.showLiveToast("收藏成功")
        // If mRoomSetInfo holds null the write is skipped, but the toast and the callback still
        // run.
        liveViewModel.mRoomSetInfo.value?.collect = 1
    } else {
        context.showLiveToast("已取消收藏")
        liveViewModel.mRoomSetInfo.value?.collect = 2
    }
    // Fires after the collect field is written, so observers read the updated value.
    liveViewModel.mCollectCallBack.call()
}
