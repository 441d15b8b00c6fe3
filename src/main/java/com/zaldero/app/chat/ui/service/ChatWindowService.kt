/*
 * Reads the call extras from the start intent, optionally places a new outgoing voice or video
 * call, then shows one floating window matching TRTCManager.callType. A non-zero callType extra is
 * a dial request, and an empty callId with it aborts the start with a toast and stopSelf. With
 * callType 0 nothing is dialed, and a window is only shown for the call type TRTCManager already
 * holds. Each window is created at most once per service instance and destroyed in onDestroy.
 */
package com.zaldero.app.chat.ui.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.chat.manager.TRTCManager
import com.zaldero.app.chat.weiget.ChatVideoWindow
import com.zaldero.app.chat.weiget.ChatVoiceWindow

class ChatWindowService : Service() {

    private var mVoiceWindow: ChatVoiceWindow? = null
    private var mVideoWindow: ChatVideoWindow? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val callId: String = intent.getStringExtra("callId") ?: ""
        val type = intent.getIntExtra("callType", 0)
        val isFree = intent.getBooleanExtra("isFree", false)
        val callScene = intent.getIntExtra("callScene", 3)
        // Only a dial request needs a callId; type 0 with an empty callId still goes on to show
        // the window for the existing call.
        if (type != 0 && callId.isEmpty()) {
            showCustomToast("拨打失败")
            stopSelf()
            return super.onStartCommand(intent, flags, startId)
        }
        // A type that matches neither VOICE nor VIDEO still stops the loop and exits the room, but
        // it dials nothing.
        if (type != 0) {
            TRTCManager.stopLoop()
            TRTCManager.exitRoom()
            if (type == TRTCManager.CallType.VOICE.value) {
                TRTCManager.callUser(
                    callId,
                    TRTCManager.CallType.VOICE,
                    callScene
                )
            } else if (type == TRTCManager.CallType.VIDEO.value) {
                TRTCManager.callUser(
                    callId,
                    TRTCManager.CallType.VIDEO,
                    callScene
                )
            }
        }
        // This branches on the manager's current call type, not on the extra. The null checks keep
        // a repeated start from stacking a second window of the same kind.
        when (TRTCManager.callType) {
            TRTCManager.CallType.VOICE -> {
                if (mVoiceWindow == null) {
                    mVoiceWindow =
                        ChatVoiceWindow(this, callId, type, isFree, callScene)
                    mVoiceWindow?.create()
                }
            }
            TRTCManager.CallType.VIDEO -> {
                if (mVideoWindow == null) {
                    mVideoWindow =
                        ChatVideoWindow(this, callId, type, isFree, callScene = callScene)
                    mVideoWindow?.create()
                }
            }
            else -> {
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }


    /**
     * Each window is destroyed and its reference cleared, so no window outlives the service.
     */
    override fun onDestroy() {
        super.onDestroy()
        mVoiceWindow?.destroy()
        mVoiceWindow = null
        mVideoWindow?.destroy()
        mVideoWindow = null
    }
}
