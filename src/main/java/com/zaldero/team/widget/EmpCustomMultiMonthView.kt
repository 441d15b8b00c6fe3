/*
 * Draws each day cell for a multi-month calendar view. onPreviewHook sets the circle radius and
 * text sizes before drawing. Selected cells get an inset rounded outline with an icon at the
 * top-right corner. Scheme days get a centered circle. The text shows 今, 明 or 后 for today and the
 * dates DateUtil.isDifferDay matches at offsets 1 and 2, and shows the day number otherwise.
 * Selected cells also get 可预约 under the label.
 */
package com.zaldero.team.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import androidx.core.content.ContextCompat

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MultiMonthView
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.R

class EmpCustomMultiMonthView(context: Context): MultiMonthView(context) {

    private var mRadius: Int = 0

    override fun onPreviewHook() {
        // The division runs before the multiplication, so it truncates. For a 60x50 cell: 50/6 =
        // 8, and 8*2 = 16.
        this.mRadius = kotlin.math.min(this.mItemWidth, mItemHeight) / 6 * 2
        mCurDayTextPaint.textSize = 14.toDp().toFloat()
        mCurMonthTextPaint.textSize = 14.toDp().toFloat()
        mOtherMonthTextPaint.textSize = 14.toDp().toFloat()
        mSchemePaint.textSize = 10.toDp().toFloat()
    }

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelectedPre: Boolean, isSelectedNext: Boolean): Boolean {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1.toDp().toFloat()
        paint.color = ContextCompat.getColor(context, R.color.color_ffcf00)
        // The outline is inset 4dp left and right and 8dp top and bottom, with a 4dp corner radius
        // and a 1dp stroke.
        canvas.drawRoundRect(RectF((4.toDp() + x).toFloat(),(8.toDp() + y).toFloat(),mItemWidth.toFloat() + x - 4.toDp(),mItemHeight.toFloat() + y - 8.toDp()), 4.toDp().toFloat(),4.toDp().toFloat(),paint)
        val icon = BitmapFactory.decodeResource(context.resources, R.drawable.ic_calendar_selected)
        // The icon's right edge is aligned with the outline's right inset and its top with the 8dp
        // top inset. The bitmap is decoded again on every call.
        canvas.drawBitmap(icon,mItemWidth.toFloat() + x - 4.toDp() - icon.width,(8.toDp() + y).toFloat(),null)
        return false
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int, isSelected: Boolean) {
        // This uses the mRadius set in onPreviewHook, so it stays 0 if that hook has not run.
        canvas.drawCircle((x + mItemWidth / 2).toFloat(), (y + mItemHeight / 2).toFloat(), mRadius.toFloat(), mSchemePaint)
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        val baseLine = y + mTextBaseLine
        val cx = x + mItemWidth / 2
        val cy = y + mItemHeight / 2
        // The checks run in order. A cell that is the current day shows 今 even if a later check
        // would also match.
        val day= if (calendar.isCurrentDay) "今" else if (DateUtil.isDifferDay(calendar.timeInMillis,1)) "明" else if (DateUtil.isDifferDay(calendar.timeInMillis,2)) "后" else "${calendar.day}"
        // Kotlin's `and` evaluates both sides. This is true only when the date is in range and not
        // intercepted.
        val checkDate = isInRange(calendar) and !onCalendarIntercept(calendar)
        // && binds tighter than ||, so selected cells always use the current-month paint. An
        // in-range day of an adjacent month uses the other-month paint.
        val textPaint = if (calendar.isCurrentMonth && checkDate || isSelected) mCurMonthTextPaint else mOtherMonthTextPaint
        canvas.drawText(day, cx.toFloat(),baseLine - 10.toDp(), textPaint)
        if (isSelected) canvas.drawText("可预约", cx.toFloat(),baseLine + 10.toDp(),mCurDayLunarTextPaint)
    }
}
