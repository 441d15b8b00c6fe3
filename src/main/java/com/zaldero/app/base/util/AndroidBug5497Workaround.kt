package com.zaldero.app.base.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * A full-screen (translucent status bar) window does not shrink when the soft keyboard opens, so
 * an input at the bottom ends up under the keyboard. This sizes the content view to the visible
 * part of the window each time the layout changes.
 */
class AndroidBug5497Workaround private constructor(activity: Activity) {

    private val mChildOfContent: View = activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
    private val mLayoutParams = mChildOfContent.layoutParams
    private var mUsableHeightPrevious = 0

    init {
        mChildOfContent.viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        if (usableHeightNow == mUsableHeightPrevious) return
        val usableHeightSansKeyboard = mChildOfContent.rootView.height
        val heightDifference = usableHeightSansKeyboard - usableHeightNow
        // A difference of more than a quarter of the screen can only be the keyboard.
        mLayoutParams.height = if (heightDifference > usableHeightSansKeyboard / 4) {
            usableHeightSansKeyboard - heightDifference
        } else {
            usableHeightSansKeyboard
        }
        mChildOfContent.requestLayout()
        mUsableHeightPrevious = usableHeightNow
    }

    private fun computeUsableHeight(): Int {
        val r = Rect()
        mChildOfContent.getWindowVisibleDisplayFrame(r)
        return r.bottom
    }

    companion object {
        fun assistActivity(activity: Activity) {
            AndroidBug5497Workaround(activity)
        }
    }
}
