/*
 * A LinearLayout that reports vertical finger travel to a listener. Travel is measured as the down
 * point's rawY minus the current rawY, so upward drags are positive. Interception watches gestures
 * aimed at children and takes over only on release after more than 50 px; onTouchEvent consumes
 * everything that reaches this view.
 */
package com.zaldero.app.employer.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class TouchLinearLayout : LinearLayout {

    private var mOnTouchListener: OnTouchListener? = null

    private var mDownPoint = PointF()

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
    }

    /**
     * Stores the listener in this class rather than as View's own touch listener.
     */
    fun setOnTouchListener(listener: OnTouchListener) {
        mOnTouchListener = listener
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Masking with 0xff strips the pointer index so that multi-touch actions still match.
        when (event.action and 0xff) {
            MotionEvent.ACTION_DOWN -> {
                mDownPoint = PointF(event.rawX, event.rawY)
                mOnTouchListener?.onDown(mDownPoint)
            }
            MotionEvent.ACTION_MOVE -> {
                mOnTouchListener?.onMove(mDownPoint.y - event.rawY)
            }
            MotionEvent.ACTION_UP -> {
                mOnTouchListener?.onUp(mDownPoint.y - event.rawY)
                // Returning true steals the release, and the child then gets a cancel, so a long
                // swipe is not also a click.
                return Math.abs(mDownPoint.y - event.rawY) > 50
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mDownPoint = PointF(event.rawX, event.rawY)
                mOnTouchListener?.onDown(mDownPoint)
            }
            MotionEvent.ACTION_MOVE -> {
                mOnTouchListener?.onMove(mDownPoint.y - event.rawY)
            }
            MotionEvent.ACTION_UP -> {
                mOnTouchListener?.onUp(mDownPoint.y - event.rawY)
            }
        }
        // Claiming the down keeps the later move and up events coming here.
        return true
    }

    /**
     * Empty defaults let implementers override only the callbacks they need.
     */
    interface OnTouchListener {
        fun onDown(pointF: PointF) {}

        fun onMove(distance: Float) {}

        fun onUp(distance: Float) {}
    }
}
