/*
 * Month-grid renderer for the com.haibin.calendarview MonthView. It draws a selected day as a
 * filled circle, with its scheme text under it, and marked days as circles. Day labels, today's
 * "今" and its orange ring follow the same rules as CustomMonth1View; only the selected-day drawing
 * differs. onPreviewHook must run before drawing, since it sets the radius that every circle uses.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.R

class CustomMonthView(context: Context) : MonthView(context) {
    private var mRadius = 0

    override fun onPreviewHook() {
        // Two-thirds of the smaller cell side, divided first: 60 by 72 gives 60 / 6 * 2 = 20.
        mRadius = Math.min(mItemWidth, mItemHeight) / 6 * 2
        mCurDayTextPaint.textSize = 14.toDp().toFloat()
        mCurMonthTextPaint.textSize = 14.toDp().toFloat()
        mOtherMonthTextPaint.textSize = 14.toDp().toFloat()
        mSchemePaint.textSize = 10.toDp().toFloat()
    }

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        // The filled circle uses mSelectedPaint at the cell center, so the day text drawn later
        // sits on top of it.
        canvas.drawCircle(mItemWidth / 2 + x.toFloat(), mItemHeight / 2 + y.toFloat(), mRadius.toFloat(), mSelectedPaint)
        if (hasScheme) {
            // The scheme label is centered by subtracting half its measured width, with its
            // baseline 3 pixels above the cell bottom. At x = 0, a width of 100 and a text width
            // of 20 start it at 40.
            val textWidth = mSchemePaint.measureText(calendar.scheme)
            canvas.drawText(calendar.scheme, (x + mItemWidth / 2 - textWidth / 2), (y + mItemHeight).toFloat() - 3, mSchemePaint)
        }
        return false
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        canvas.drawCircle((x + mItemWidth / 2).toFloat(), (y + mItemHeight / 2).toFloat(), mRadius.toFloat(), mSchemePaint)
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        val baselineY = mTextBaseLine + y
        val cx = x + mItemWidth / 2
        val cy = y + mItemHeight / 2
        val text = if (calendar.isCurrentDay) "今" else calendar.day.toString()
        val isInRange = isInRange(calendar)
        // Intercepted days, days out of range and days outside the current month fall to
        // mOtherMonthTextPaint below.
        val isEnable = !onCalendarIntercept(calendar)
        if (isSelected) {
            canvas.drawText(text, cx.toFloat(), baselineY, mSelectTextPaint)
        } else if (hasScheme) {
            canvas.drawText(text, cx.toFloat(), baselineY, if (calendar.isCurrentDay) {
                mCurDayTextPaint
            } else if (calendar.isCurrentMonth && isInRange && isEnable) {
                mCurMonthTextPaint
            } else {
                mOtherMonthTextPaint
            })
        } else {
            // Only an unselected, unmarked today gets the orange 2-pixel ring at radius mRadius.
            if (calendar.isCurrentDay) {
                val paint = Paint()
                paint.isAntiAlias = true
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 2f
                paint.color = ContextCompat.getColor(context, R.color.orange)
                canvas.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), paint)
            }
            canvas.drawText(text, cx.toFloat(), baselineY, if (calendar.isCurrentDay) {
                mCurDayTextPaint
            } else if (calendar.isCurrentMonth && isInRange && isEnable) {
                mCurMonthTextPaint
            } else {
                mOtherMonthTextPaint
            })
        }
    }
}
