/*
 * A RecyclerView for the chat list that turns off item animations, keeps 10 item views cached and
 * lays items out in a linear list with 16dp gaps. While touches are intercepted it also reports a
 * tap on empty space. That includes a press on a blank area between items, or on an item's padding
 * where no leaf view lies under the finger.
 */
package com.zaldero.app.chat.weiget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.SimpleItemAnimator

import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.widget.RecyclerView

class ChatRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    init {
        // All item animation durations are set to zero and change animations are turned off, so
        // updates apply at once without fades.
        itemAnimator?.addDuration = 0
        itemAnimator?.changeDuration = 0
        itemAnimator?.moveDuration = 0
        itemAnimator?.removeDuration = 0
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        setItemViewCacheSize(10)

        //设置分割线
        this.initLinearLayoutManager().addItemDecoration { position: Int ->
            Rect(0, if (position == 0) 16.toDp() else 0, 0, 16.toDp())
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, so each gesture fires the empty-tap callback at most once.
        if (e.action == MotionEvent.ACTION_DOWN) {
            val view = findChildViewUnder(e.x, e.y)
            if (view == null) {
                mOnEmptyClickListener?.invoke()
            } else if (view is ViewGroup) {
                // Screen-space raw coordinates are used because find compares them with
                // getLocationOnScreen; a press inside an item but outside all its leaf views
                // counts as empty.
                if (find(view, e.rawX, e.rawY) == null) {
                    mOnEmptyClickListener?.invoke()
                }
            }
        }
        // Always defers to the normal result, so scrolling and item clicks still work after the
        // callback.
        return super.onInterceptTouchEvent(e)
    }

    private fun find(child: ViewGroup, x: Float, y: Float): View? {
        // Searches depth-first from the last child, which is drawn on top, and returns the first
        // non-ViewGroup leaf whose screen bounds contain the point.
        for (index in child.childCount-1 downTo 0) {
            val view = child.getChildAt(index)
            if (view is ViewGroup) {
                find(view, x, y)?.let {
                    return it
                }
            } else {
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                // The bounds are inclusive and use the measured size, so a point right on the edge
                // counts as a hit.
                if (x >= location[0] && x <= location[0] + view.measuredWidth &&
                    y >= location[1] && y <= location[1] + view.measuredHeight
                ) {
                    return view
                }
            }
        }
        return null
    }

    private var mOnEmptyClickListener: (() -> Unit?)? = null
    fun setOnEmptyClickListener(listener: () -> Unit) {
        mOnEmptyClickListener = listener
    }

}
