/*
 * ViewPager whose swiping is off by default and can be turned on through isScrollable; both
 * constructors disable overscroll.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoScrollViewPager : ViewPager {

    constructor(context: Context) : super(context) {
        overScrollMode = OVER_SCROLL_NEVER
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        overScrollMode = OVER_SCROLL_NEVER
    }

    private var isScrollable = false

    /**
     * Returning false while not scrollable keeps the pager from taking or handling drags, so
     * touches go to its pages and page changes must come from code.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (isScrollable) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (isScrollable) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }

    fun isScrollable(scrollable: Boolean) {
        this.isScrollable = scrollable
    }

}
