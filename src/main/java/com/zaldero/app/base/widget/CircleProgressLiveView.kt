package com.zaldero.app.base.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The ring around a speaker's seat in a live room: an arc from the top, clockwise, as long as the
 * progress (0..100) says.
 */
class CircleProgressLiveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var mProgress = 0
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#FFCF00")
    }
    private val mRect = RectF()

    /**
     * Starts the ring at a progress and colour; with animator the ring first grows to it.
     */
    fun init(progress: Int, color: Int, animator: Boolean) {
        changeColor(color)
        if (animator) {
            ValueAnimator.ofInt(0, progress.coerceIn(0, 100)).apply {
                duration = 500
                addUpdateListener { changeProgress(it.animatedValue as Int) }
                start()
            }
        } else {
            changeProgress(progress)
        }
    }

    /**
     * May be called from any thread; the ring is redrawn on the main thread.
     */
    fun changeColor(color: Int) {
        mPaint.color = color
        postInvalidate()
    }

    fun changeProgress(progress: Int) {
        mProgress = progress.coerceIn(0, 100)
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = mPaint.strokeWidth / 2
        mRect.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(mRect, -90f, 360f * mProgress / 100, false, mPaint)
    }
}
