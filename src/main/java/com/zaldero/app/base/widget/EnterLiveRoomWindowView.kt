/*
 * Builds a tappable floating view announcing a live room, with an animated avatar and a shortened
 * room name; tapping it routes to the live screen with the room id. create must run before
 * getWindow.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.R
import com.zaldero.app.base.extend.isFastClick

class EnterLiveRoomWindowView {
    companion object {
        const val TAG = "enter_live_room"
    }

    private var mContentView: WindowLayout? = null

    fun create(context: Context, isLeft: Boolean, liveId: String, name: String): EnterLiveRoomWindowView {
        // The inflated root must be a WindowLayout, or the cast throws.
        mContentView = context.layout(R.layout.include_enter_live_room_window_view) as WindowLayout
        mContentView?.findViewById<ImageView>(R.id.iv_live_room)?.loadImage(R.drawable.gif_live_avatar)
        mContentView?.findViewById<TextView>(R.id.tv_live_room_name)?.let {
            // Names longer than two characters are cut to two plus an ellipsis, so "ABCD" shows
            // "AB..." and "AB" stays as is.
            val value = if (name.length > 2) {
                name.substring(0, 2) + "..."
            } else {
                name
            }
            it.text = value
        }
        mContentView?.setOnClickListener {
            // Taps that isFastClick flags are ignored, so only one navigation starts per quick
            // burst of taps.
            if (it.isFastClick()) return@setOnClickListener
            ARouter.getInstance().build("/live/LiveActivity")
                    .withString("liveRoomId", liveId)
                    .navigation()
        }
        return this
    }

    fun getWindow(): WindowLayout {
        // Throws if create has not been called.
        return mContentView!!
    }


}
