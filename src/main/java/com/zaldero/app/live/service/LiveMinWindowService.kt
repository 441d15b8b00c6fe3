/*
 * Shows a small live-room window while the service runs. Each start command carrying a
 * LiveRoomMinBean under "liveMin" builds a LiveMinWindow from it, and onDestroy tears that window
 * down.
 */
package com.zaldero.app.live.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.zaldero.app.base.bean.live.LiveRoomMinBean
import com.zaldero.app.live.weight.LiveMinWindow

class LiveMinWindowService : Service() {
    private var mLiveMinWindow: LiveMinWindow? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // An intent without this extra, or with a value of another type, casts to null and leaves
        // the current window untouched.
        val min = intent?.getSerializableExtra("liveMin") as? LiveRoomMinBean
        min?.let {
            mLiveMinWindow = LiveMinWindow(this).apply {
                create(it)
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        mLiveMinWindow?.destroy()
        mLiveMinWindow = null
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
