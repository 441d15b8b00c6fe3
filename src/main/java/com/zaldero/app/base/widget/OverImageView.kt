/*
 * Draws a filled pie wedge in `over_color` over the image to cover the fraction `mProgress /
 * mAllCopies`. The wedge's edge sits at twelve o'clock and it grows counterclockwise as progress
 * rises. `setProgress` stores both numbers and asks for a redraw from any thread.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Looper
import android.util.AttributeSet
import com.weldatro.framework.extends_.color
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.zaldero.app.base.R
import kotlin.math.pow
import kotlin.math.sqrt

class OverImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ShapeImageView(context, attrs){
    private var mOverColor : Int = 0
    private val mOverPaint: Paint by lazy { Paint() }

    private var mAllCopies = 0L //总数

    private var mProgress = 0L


    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.OverImageView)
            // Falls back to `color_eb` when the attribute is absent; with null `attrs` the color
            // stays 0, which is transparent.
            mOverColor = ta.getColor(R.styleable.OverImageView_over_color, context.color(R.color.color_eb))

            ta.recycle()
        }

        init()
    }

    private fun init(){
        mOverPaint.isAntiAlias = true
        mOverPaint.style = Paint.Style.FILL
        mOverPaint.textAlign = Paint.Align.CENTER
        // The paint takes the color once, at construction.
        mOverPaint.color = mOverColor
    }

    /**
     * 设置进度
     */
    fun setProgress(allCopies:Long,progress:Long){
        mAllCopies = allCopies
        mProgress = progress
        refresh()
    }

    /**
     * 绘制遮盖物
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // A total of zero or less draws no overlay and avoids dividing by zero.
        if (mAllCopies <= 0){
            return
        }

        // 计算度数
        val r = mProgress.toFloat() / mAllCopies
        // 3 of 12 gives 90 degrees; progress above the total gives a sweep over 360, which drawArc
        // fills as a whole circle.
        val angle = 360 * r

        // These locals shadow the view's `width` and `height` and hold the center point.
        val width = (right - left) / 2f
        val height = (bottom - top) / 2f

        // The radius is the full diagonal of the view, so the circle reaches past every corner and
        // the wedge covers the image to its edges.
        val hypotenuse: Float = sqrt(this.width.toDouble().pow(2.0) + this.height.toDouble().pow(2.0)).toFloat()

        val rectF = RectF(
            width - hypotenuse,
            height - hypotenuse,
            width + hypotenuse,
            height + hypotenuse
        )

        canvas?.let {
            // Angles run clockwise from three o'clock, so a 90 degree wedge spans from -180 to
            // -90, nine o'clock to twelve.
            it.drawArc(rectF, -90f - angle, angle, true,  mOverPaint)
        }

    }

    private fun refresh() {
        // `invalidate` is only for the main thread; from any other thread `postInvalidate` queues
        // the redraw.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate()
        } else {
            postInvalidate()
        }
    }
}
