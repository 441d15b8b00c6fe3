/*
 * Draws the text itself, at x 0 when it fits and at `mOffsetX` when it is wider than the view. For
 * wide text, a Timer shifts the offset left by one pixel each tick and posts a redraw, wrapping it
 * back past the right edge once the text has left on the left. Scrolling starts 2 s after new text
 * is set or the view is attached, and stops on detach or on the next `setText`.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import java.util.Timer
import java.util.TimerTask

/**
 * 文字宽度超出控件时横向循环滚动的 TextView
 */
class ScrollTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var mTimerTask: TimerTask? = null
    private var mTimer: Timer? = null
    private var mRect = Rect()
    private var mOffsetX = 0 // X轴偏移
    /**
     * Pixels moved per tick; the negative sign moves the text left.
     */
    private val mSpeed = -1 // 速度
    /**
     * Ticks per second; the period is 1000 / 60 = 16 ms by integer division.
     */
    private val PFS: Long = 60 // 频率

    override fun onDraw(canvas: Canvas?) {
        if (getText() == null || getText().length == 0) {
            super.onDraw(canvas)
        } else {
            val text = text.toString()

            paint.color = currentTextColor

            // `mRect` is measured here from x 0 and then read by the Timer task, so scrolling
            // waits for a first draw.
            paint.getTextBounds(text, 0, text.length, mRect)
            // Centers the text's ascent-to-descent box vertically; `height / 2` is integer
            // division.
            val baseLine = (height / 2 + (-paint.ascent() + paint.descent()) / 2 - paint.descent())

            if (mRect.right < width) {
                canvas?.drawText(text, 0f, baseLine, paint)
            } else {
                canvas?.drawText(text, mOffsetX.toFloat(), baseLine, paint)
            }
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        stop()

        if (text == null || text.isEmpty()) {
            postInvalidate()
        } else {
            mOffsetX = paddingStart
            // The view may be detached within the 2 s delay, so `start` runs only if it is still
            // attached.
            postDelayed( { if (isAttachedToWindow) start() },2000)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!text.isNullOrEmpty()) {
            postDelayed( { if (isAttachedToWindow) start() },2000)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    private fun start() {
        stop()
        mTimer = Timer()
        mTimerTask = object : TimerTask() {
            override fun run() {
                // Text that fits, or a `mRect` not yet measured, leaves the offset unchanged.
                if (mRect.right < width) return
                // Once the text's right edge has moved past the left edge, the text is placed just
                // beyond the right edge to scroll in again.
                if (mOffsetX < -mRect.right - paddingEnd) {
                    mOffsetX = width + paddingStart
                }

                mOffsetX += mSpeed

                postInvalidate()
            }
        }

        mTimer?.schedule(mTimerTask, 0, 1000 / PFS)
    }

    private fun stop() {
        mTimerTask?.cancel()
        mTimerTask = null

        mTimer?.purge()
        mTimer?.cancel()
        mTimer = null
    }
}
