/*
 * Limits the order calendar to the days from the start of today through 60 days later.
 * onCalendarIntercept tells the calendar which days to block. onCalendarInterceptClick shows a
 * toast for the bound that was broken when the user taps a blocked day.
 */
package com.zaldero.app.employer.ui.popup

import android.view.View
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.zaldero.app.base.extend.showCustomToast

class OrderCalendarInterceptListener(private val rootView: View) : CalendarView.OnCalendarInterceptListener {
    override fun onCalendarIntercept(calendar: Calendar?): Boolean {
        // The start of today is today's date with hour, minute and second set to zero.
        val nowCalendar = java.util.Calendar.getInstance().apply {
            set(get(java.util.Calendar.YEAR), get(java.util.Calendar.MONTH), get(java.util.Calendar.DAY_OF_MONTH), 0, 0, 0)
        }
        val endCalendar = java.util.Calendar.getInstance().apply {
            timeInMillis = nowCalendar.timeInMillis
            // The upper bound is 60 days after that start, and only times past it are blocked, so
            // a day at exactly that moment is still allowed.
            add(java.util.Calendar.DAY_OF_YEAR, 60)
        }
        // Returning true blocks the day. A null calendar throws through !!.
        return calendar!!.timeInMillis < nowCalendar.timeInMillis || calendar.timeInMillis > endCalendar.timeInMillis
    }

    override fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean) {
        if (isClick) {
            val nowCalendar = java.util.Calendar.getInstance().apply {
                set(get(java.util.Calendar.YEAR), get(java.util.Calendar.MONTH), get(java.util.Calendar.DAY_OF_MONTH), 0, 0, 0)
            }
            val endCalendar = java.util.Calendar.getInstance().apply {
                timeInMillis = nowCalendar.timeInMillis
                add(java.util.Calendar.DAY_OF_YEAR, 60)
            }
            // At most one of these two toasts fires, since no day can be both before the start and
            // after the end.
            if (calendar!!.timeInMillis < nowCalendar.timeInMillis) {
                rootView.context.showCustomToast("不能选择今天之前的日期")
            }
            if (calendar.timeInMillis > endCalendar.timeInMillis) {
                rootView.context.showCustomToast("不能选择60天之后的日期")
            }
        }
    }

}
