/*
 * Listens to danmaku draw-handler events for a LiveFragment; only the prepared event does
 * anything, starting the fragment's bullet-chat view.
 */
package com.zaldero.app.live.ui.fragment

import com.zaldero.app.live.R
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.ui.widget.DanmakuView

class DanmakuCallback(private val fragment: LiveFragment) : DrawHandler.Callback {

    override fun prepared() {
        try {
            // If the fragment has no view or the view id is absent, start is skipped; an exception
            // from start is printed and not rethrown.
            fragment.view?.findViewById<DanmakuView>(R.id.live_bullet_chat)?.start()
        }catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun updateTimer(timer: DanmakuTimer?) {
    }

    override fun danmakuShown(danmaku: BaseDanmaku?) {
    }

    override fun drawingFinished() {
    }

}
