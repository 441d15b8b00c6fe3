/*
 * Animates rings that spread out from a filled center circle. Each ring is the pair of entries at
 * the same index in spreadRadius and alphas. While started, every onDraw draws each ring, grows it
 * and fades it, adds or drops rings, and then schedules the next frame with postInvalidateDelayed.
 * start sets the flag and triggers the first frame. stop only clears the flag, so the next onDraw
 * returns before posting another frame and the loop ends. Sizes, timing and colors come from the
 * SpreadView styleable, which init reads once.
 */
package com.zaldero.app.live.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.zaldero.app.live.R

/**
 * 散播view
 */
class SpreadView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * 中心坐标
     */
    private var centerX:Float = 0f
    private var centerY:Float = 0f

    private var isStart = false

    /**
     * 中心半径
     */
    private var radius = 100.0f

    /**
     * 每次变化的长度
     */
    private var distance = 5.0f

    /**
     * 最大半径
     */
    private var maxRadius = 80.0f
    /**
     * 刷新间隔
     */
    private var delayMilliseconds = 33

    /**
     * Offset of each ring beyond radius, kept parallel to alphas. init seeds one ring at offset 0,
     * and removal only happens above four rings, so the lists are never empty when onDraw reads
     * the last entry.
     */
    private val spreadRadius = mutableListOf<Int>()
    private val alphas = mutableListOf<Int>()
    private var centerPaint: Paint? = null
    private var spreadPaint: Paint? = null

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.SpreadView)

        radius = array.getDimension(R.styleable.SpreadView_spread_radius,radius)
        maxRadius = array.getDimension(R.styleable.SpreadView_spread_max_radius,maxRadius)
        delayMilliseconds = array.getInt(R.styleable.SpreadView_spread_delay_milliseconds,delayMilliseconds)
        val centerColor = array.getColor(R.styleable.SpreadView_spread_center_color,ContextCompat.getColor(context, R.color.orange))
        val spreadColor = array.getColor(R.styleable.SpreadView_spread_spread_color,ContextCompat.getColor(context, R.color.orange))
        distance = array.getDimension(R.styleable.SpreadView_spread_distance,distance)

        array.recycle()
        //中心画笔
        centerPaint = Paint().apply {
            color = centerColor
            isAntiAlias = true
        }
        alphas.add(255)
        spreadRadius.add(0)
        //散布画笔
        spreadPaint = Paint().apply {
            isAntiAlias = true
            alpha = 255
            color = spreadColor
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Center of the view in pixels; until the first layout it stays at 0,0.
        centerX = (w / 2).toFloat()
        centerY = (h / 2).toFloat()

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isStart) return

        (0..(spreadRadius.size-1)).forEach {
            //透明度数据
            val alpha = alphas[it]
            spreadPaint?.alpha = alpha
            //半径数据
            val r = spreadRadius[it]
            spreadPaint?.apply { canvas.drawCircle(centerX, centerY,r + radius, this) }
            if (alpha > 0 && r <= 255) {
                // Each frame a ring loses distance from its alpha and gains distance in offset,
                // and alpha stops at 1 rather than 0. For example, with distance 5, alpha 255 and
                // r 0 become alpha 250 and r 5.
                alphas[it] = if (alpha - distance > 0) (alpha - distance).toInt() else 1
                spreadRadius[it] = (r + distance).toInt()
            }
        }
        // A new ring starts once the newest one reaches maxRadius. With the defaults of distance 5
        // and maxRadius 80, that happens every 16 frames.
        if (spreadRadius[spreadRadius.size-1] >= maxRadius) {
            spreadRadius.add(0)
            alphas.add(255)
        }
        if (spreadRadius.size > 4) {//当波纹超过4个时，移除最初始的波纹
            alphas.removeAt(0)
            spreadRadius.removeAt(0)
        }

        // Drawn after the rings so the center circle covers their inner part.
        centerPaint?.apply { canvas.drawCircle(centerX, centerY, radius, this) }
        //刷新间隔
        postInvalidateDelayed(delayMilliseconds.toLong())
    }

    /**
     * 开始
     */
    fun start(){
        isStart = true
        // postInvalidate may be called off the UI thread. After this first frame, onDraw keeps the
        // loop going by itself.
        postInvalidate()
    }
    /**
     * 停止
     */
    fun stop(){
        isStart = false
    }
}
