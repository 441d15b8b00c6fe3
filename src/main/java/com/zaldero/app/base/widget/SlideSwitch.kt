package com.zaldero.app.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * An on/off switch: a rounded track with a round knob at the right when open. A tap flips it and
 * tells the listener; setState sets it from code without telling.
 */
class SlideSwitch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var isOpen = false
    private var mColor = Color.parseColor("#FFCF00")
    private var mListener: SlideListener? = null
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mRect = RectF()

    /**
     * A tap goes to call, which by default hands on to open(switch) or close(switch), and those to
     * open() or close(); a listener overrides the form it needs.
     */
    interface SlideListener {
        fun open() {}

        fun close() {}

        fun open(switch: SlideSwitch) = open()

        fun close(switch: SlideSwitch) = close()

        fun call(switch: SlideSwitch, isOpen: Boolean) = if (isOpen) open(switch) else close(switch)
    }

    init {
        isClickable = true
        setOnClickListener {
            isOpen = !isOpen
            invalidate()
            mListener?.call(this, isOpen)
        }
    }

    /** Opens the switch from code and tells the listener. */
    fun open() {
        setState(true)
        mListener?.open(this)
    }

    /** Closes the switch from code and tells the listener. */
    fun close() {
        setState(false)
        mListener?.close(this)
    }

    fun setSlideListener(listener: SlideListener) {
        mListener = listener
    }

    fun setState(isOpen: Boolean) {
        this.isOpen = isOpen
        invalidate()
    }

    fun isOpen() = isOpen

    /**
     * The track colour when open.
     */
    fun setColor(color: Int) {
        mColor = color
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize((44 * density).toInt(), widthMeasureSpec),
            resolveSize((24 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        mRect.set(0f, 0f, width.toFloat(), height.toFloat())
        mPaint.color = if (isOpen) mColor else Color.parseColor("#E0E0E0")
        canvas.drawRoundRect(mRect, radius, radius, mPaint)
        mPaint.color = Color.WHITE
        val cx = if (isOpen) width - radius else radius
        canvas.drawCircle(cx, radius, radius - 2 * resources.displayMetrics.density, mPaint)
    }
}
