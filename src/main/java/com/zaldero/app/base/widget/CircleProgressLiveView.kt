package com.zaldero.app.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The ring around a speaker's seat in a live room: an arc from the top, clockwise, as long as the
 * progress (0..100) says. Callers invalidate after changing it.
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

    fun changeColor(color: Int) {
        mPaint.color = color
    }

    fun changeProgress(progress: Int) {
        mProgress = progress.coerceIn(0, 100)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = mPaint.strokeWidth / 2
        mRect.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(mRect, -90f, 360f * mProgress / 100, false, mPaint)
    }
}
