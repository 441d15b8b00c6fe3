/*
 * Inflates the world voice layout as a WindowLayout and gives it an empty click listener.
 */
package com.zaldero.app.worker.widget

import android.content.Context
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.widget.WindowLayout
import com.zaldero.app.worker.R

class WorldVoiceWindowView {

    companion object {
        public const val TAG = "worldVoice"
    }

    private var mContentView: WindowLayout? = null

    /**
     * Throws if create has not run yet.
     */
    fun getWindow() = mContentView!!

    fun create(context: Context, isLeft: Boolean): WorldVoiceWindowView {
        mContentView =
            context.layout(R.layout.include_worker_window_world_voice) as WindowLayout?
        mContentView?.setOnClickListener {  }
        return this
    }
}
