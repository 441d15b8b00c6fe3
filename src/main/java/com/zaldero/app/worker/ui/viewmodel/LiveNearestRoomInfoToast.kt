/*
 * Turns the message half of a nearest-live-room fetch result into a custom toast and leaves the
 * response bean unread.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.live.bean.LiveNearestRoomInfo

import kotlinx.coroutines.CoroutineScope

internal fun showLiveNearestRoomInfoToast(
    context: Context,
    scope: CoroutineScope,
    pair: Pair<String?, BaseResponseBean<LiveNearestRoomInfo>>
) {
    // A null message shows no toast.
    pair.first?.let { context.showCustomToast(it) };
}
