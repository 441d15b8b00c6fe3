/*
 * Draws text over a filled rounded rectangle. getSize measures the text, adds mRadius of padding
 * on each side and stores the result in mSize, which draw then uses as the rectangle's width, so
 * draw relies on getSize having run first for the same text.
 */
package com.zaldero.app.live.weight

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

import com.weldatro.framework.extends_.toDp

class RoundBackgroundColorSpan(private val bgColor: Int, private val textColor: Int,private val mRadius:Int) : ReplacementSpan() {

    private var mSize:Int = 0
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        mSize = (paint.measureText(text, start, end) + mRadius*2).toInt()
        // Five extra pixels leave room for the 2.5 px shift in draw; for example, 40 px of text
        // with radius 8 gives mSize 56 and a returned width of 61.
        return mSize+5
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val color = paint.color
        val width = paint.strokeWidth
        paint.color = bgColor
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        val rectF = RectF(x + 2.5f, y + paint.ascent()+2.5f, x + mSize + 2.5f, y + paint.descent()+4.toDp())
        //绘制背景
        canvas.drawRoundRect(rectF, mRadius.toFloat(), mRadius.toFloat(), paint)

        paint.color = textColor
        paint.style = Paint.Style.FILL
        paint.strokeWidth = width


        //绘制字
        canvas.drawText(text, start, end, x + mRadius, y.toFloat(), paint)
        // Puts back the caller's paint color, because the paint is shared with the rest of the
        // line.
        paint.color = color
    }
}
