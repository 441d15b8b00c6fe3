/*
 * Writes a collect or uncollect result into the room settings held by the view model, shows a
 * matching toast, then fires the collect callback.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.zaldero.app.base.extend.showLiveToast

internal suspend fun workerCollectLiveRoomUpdate(
    status: Int,
    context: Context,
    model: LiveViewModel,
) {
    // collect flag: 1 = collected, 2 = not collected
    if (status == 1) {
        context.showLiveToast("收藏成功")
        model.mRoomSetInfo.value?.collect = 1
    } else {
        // Any status other than 1, not only 2, lands here and marks the room as not collected.
        context.showLiveToast("已取消收藏")
        model.mRoomSetInfo.value?.collect = 2
    }
    // This fires even when the room info is null and no flag was written.
    model.mCollectCallBack.call()
}
