/*
 * Draws a filled curved hump across the view's width, colored by the TriangBgColor attribute.
 * onSizeChanged builds a horizontal gradient with that color at both ends and sets it as the
 * paint's shader. onDraw then rebuilds a single cubic path from the bottom-left corner to the
 * bottom-right corner and fills it.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.zaldero.app.base.R

class XEGTriangleView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    View(context, attrs) {

    private val path = Path()

    var mArcBgColor = 0

    var mArcHeight = 0

    var mLinearGradient: LinearGradient? = null
    var mPaint: Paint = Paint()

    init {
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.XEGTriangleView)
        mArcBgColor =
            typedArray.getColor(R.styleable.XEGTriangleView_TriangBgColor, Color.parseColor("#FFa81E"))
        mPaint.apply {
            isAntiAlias = true
        }
        typedArray.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // With equal start and end colors the gradient fills evenly, and a shader takes precedence
        // over the paint color, so this gradient is what the fill uses once a size is known.
        mLinearGradient = LinearGradient(
            0f, 0f, measuredWidth.toFloat(), 0f,
            mArcBgColor, mArcBgColor, Shader.TileMode.CLAMP
        )
        mPaint.shader = mLinearGradient
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        mPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            //设置背景颜色
            color = mArcBgColor
        }
        // 起点 0 高度
        path.reset()
        path.moveTo(0f, height.toFloat())
        // 控制 点1 宽 中 0 控制点2 宽 中 0 终点 宽 高
        path.cubicTo(
            (width / 2).toFloat(), 0f,
            (width / 2).toFloat(), 0f,
            width.toFloat(), height.toFloat()
        )
        // FILL closes the open path along the bottom edge, which gives a solid shape.
        canvas?.drawPath(path, mPaint)
    }
}
