/*
 * Draws day cells for the order filter calendar: a selected day gets an outlined rounded box with
 * a corner badge, a scheme day gets a corner circle and a small label, and today gets an extra
 * round marker beside its number. The library calls onPreviewHook to size the paints and the
 * circle radius, then calls the draw hooks for each cell at its top-left x, y.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.R

/**
 * 订单筛选 月视图
 */
class OrderScreenCustomMonthView(context: Context) : MonthView(context) {

    private var mRadius = 0

    override fun onPreviewHook() {
        // Integer math, e.g. a 100 by 60 cell gives 60 / 6 * 2 = 20.
        mRadius = mItemWidth.coerceAtMost(mItemHeight) / 6 * 2
        mCurDayTextPaint.textSize = 14.toDp().toFloat()
        mCurMonthTextPaint.textSize = 14.toDp().toFloat()
        mOtherMonthTextPaint.textSize = 14.toDp().toFloat()
        mSchemePaint.textSize = 10.toDp().toFloat()
    }

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1.toDp().toFloat()
        paint.color = ContextCompat.getColor(context, R.color.color_ffcf00)
        // Outline only, with a 1dp stroke and 4dp corners, spanning the whole cell.
        canvas.drawRoundRect(RectF(x.toFloat(), y.toFloat(), (x + mItemWidth).toFloat(), (y + mItemHeight).toFloat()), 4.toDp().toFloat(), 4.toDp().toFloat(), paint)

        val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_calendar_selected)
        // The badge bitmap is pinned to the cell's top-right corner.
        canvas.drawBitmap(bitmap, (x + mItemWidth - bitmap.width).toFloat(), y.toFloat(), null)
        return false
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        // Centered on the cell's bottom-right corner, using the radius computed in onPreviewHook.
        canvas.drawCircle((x + mItemWidth).toFloat(), (y + mItemHeight).toFloat(), mRadius.toFloat(), mSchemePaint)
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        val baseLine = mTextBaseLine + y
        val cx = x + mItemWidth / 2
        val cy = y + mItemHeight / 2
        // When today is selected, it is labeled 今 instead of its day number.
        val day = if (isSelected && calendar.isCurrentDay) "今" else "${calendar.day}"
        val preCurrentMonth = isInRange(calendar)
        val afterCurrentDay = !onCalendarIntercept(calendar)

        // && binds tighter than ||: the main paint is used for a current-month day that is in
        // range and not intercepted, or for any selected day; all other days get the other-month
        // paint.
        canvas.drawText(day, cx.toFloat(), baseLine.toFloat(), if (calendar.isCurrentMonth && preCurrentMonth && afterCurrentDay || isSelected) mCurMonthTextPaint else mOtherMonthTextPaint)

        if (hasScheme) {
            val textWidth = mSchemePaint.measureText(calendar.scheme)
            // The scheme text is centered under the number, 6dp below its baseline.
            canvas.drawText(calendar.scheme, cx - textWidth / 2, baseLine + 6.toDp(), mSchemePaint)
        }

        if (!isSelected && calendar.isCurrentDay) {
            val paint = Paint(mCurMonthTextPaint)
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.color = ContextCompat.getColor(context, R.color.color_ffcf00)
            paint.textSize = 10.toDp().toFloat()

            val rect = Rect()
            paint.getTextBounds("今", 0, 1, rect)
            // The marker size comes from the 今 glyph bounds at 10dp; the marker sits 4dp plus one
            // icon size right of center, with a radius of two thirds of that size.
            val mIconSize = rect.width().coerceAtMost(rect.height()).toFloat()
            val mLeftPadding = (4.toDp() + cx + mIconSize)
            val mTodayRadius = mIconSize / 3 * 2

            canvas.drawCircle(mLeftPadding, cy + mIconSize / 2, mTodayRadius, paint)

            paint.color = ContextCompat.getColor(context, R.color.color_1f)
            canvas.drawText("今", mLeftPadding, cy + mIconSize, paint)
        }
    }

}
