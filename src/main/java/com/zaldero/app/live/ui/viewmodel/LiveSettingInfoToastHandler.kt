/*
 * Shows a live-room settings request's message as a live toast and leaves the returned settings
 * bean untouched.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.bean.LiveRoomSetBean

private class LiveSettingInfoToastHandler(
    private val context: Context
) {
    suspend operator fun invoke(pair: Pair<String?, BaseResponseBean<LiveRoomSetBean>?>) {
        // A null message is replaced by an empty string before the call.
        context.showLiveToast(pair.first ?: "")
    }
}
