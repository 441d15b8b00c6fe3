/*
 * Scroll view without overscroll that calls a listener when a scroll begun by touch reaches the
 * very bottom, at most once per down press.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

class NestedScrollView : androidx.core.widget.NestedScrollView {

    private var isTouchScroll = false
    private var mDownY = 0

    private var mOnScrollToBottomListener: (() -> Unit)? = null


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        overScrollMode = OVER_SCROLL_NEVER
    }

    fun setOnScrollToBottomListener(listener: (() -> Unit)?) {
        mOnScrollToBottomListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Only a down press arms the callback; scrolls made from code with no touch since the last
        // firing do not trigger it.
        if (ev.action == MotionEvent.ACTION_DOWN) isTouchScroll = true
        return super.onInterceptTouchEvent(ev)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Bottom means scrollY equals content height minus own height, e.g. 1500 - 600 = 900;
        // clearing the flag stops further scroll events at the bottom from firing again.
        if (scrollY == getChildAt(0).measuredHeight - measuredHeight) {
            if (isTouchScroll) {
                isTouchScroll = false
                mOnScrollToBottomListener?.invoke()
            }
        }
    }

}
