/*
 * Applies a successful start or stop of the host's live show: type 1 sets status 1, and any other
 * type sets status 2, stops background music, resets TRTC and sets liveType to 10. Live info is
 * then reloaded in both cases.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.utils.LiveTRTCManager
import com.zaldero.app.live.weight.LiveVoiceBottomView
import kotlinx.coroutines.CoroutineScope

/**
 * 上/下 播操作成功后更新直播状态的action
 */
internal class HostShowStatusToggle(
    private val type: Int,
    private val model: LiveViewModel,
    private val liveVoiceBottomView: LiveVoiceBottomView?,
    private val context: Context
) {
    suspend operator fun invoke(scope: CoroutineScope, it: Any?) {
        val msg = if (type == 1) {
            model.mLiveStatus.value = 1 //1 直播中 2 直播结束
            "开播成功"
        } else {
            model.mLiveStatus.value = 2 //1 直播中 2 直播结束
            // In the stop branch, music is stopped and the bottom view's BGM switch is cleared
            // before the TRTC manager is reset.
            LiveTRTCManager.stopBGM()
            liveVoiceBottomView?.setBgmStatus(false,false)
            LiveTRTCManager.reset()
            // liveType is left unchanged when the room set info has not loaded.
            model.mRoomSetInfo.value?.liveType = 10
            "下播成功"
        }
        if (model.mLiveStatus.value == 1) {
            context.showLiveToast(msg)
        }
        model.getLiveInfo(context)
    }
}
