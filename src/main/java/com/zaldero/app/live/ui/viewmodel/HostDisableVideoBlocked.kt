/*
 * Shows a fixed toast confirming that hostDisableVideo succeeded; it takes no response data.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.zaldero.app.base.extend.showLiveToast

/**
 * LiveViewModel.hostDisableVideo 成功时提示。
 */
internal fun hostDisableVideoBlocked(context: Context) {
    context.showLiveToast("已禁止视频功能")
}
