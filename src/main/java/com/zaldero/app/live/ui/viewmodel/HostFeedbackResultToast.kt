/*
 * Suspend callback that toasts a feedback result: a type of 1 shows the acceptance message and
 * then stops background music through LiveTRTCManager, while any other type shows only the refusal
 * message.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.utils.LiveTRTCManager
import kotlinx.coroutines.CoroutineScope

internal class HostFeedbackResultToast(
    private val type: Int,
    private val context: Context
) : suspend (CoroutineScope, Any?) -> Unit {
    override suspend fun invoke(p1: CoroutineScope, p2: Any?) {
        if (type == 1) {
            //同意下麦后调用停止背景音乐
            context.showLiveToast("已同意，您已下麦")
            LiveTRTCManager.stopBGM()
        } else {
            context.showLiveToast("已拒绝")
        }
    }
}
