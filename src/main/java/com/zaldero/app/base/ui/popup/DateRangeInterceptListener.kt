/*
 * Limits date picking in a CalendarView to the span from the start of today through the last
 * millisecond of the sixtieth day after it. onCalendarIntercept marks each day outside that span
 * so the calendar refuses it, and onCalendarInterceptClick shows a toast naming which bound a
 * tapped day crossed. Both methods rebuild the same bounds from the current clock on every call,
 * so the window moves with time and any change to the range must be made in both places.
 */
package com.zaldero.app.base.ui.popup

import android.view.View
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.zaldero.app.base.extend.showCustomToast
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_YEAR
import java.util.Calendar.MILLISECOND
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR

class DateRangeInterceptListener(private val view: View) : CalendarView.OnCalendarInterceptListener{
    override fun onCalendarIntercept(calendar: Calendar): Boolean {
        val today = java.util.Calendar.getInstance()
        // Hour, minute, second and millisecond are set to zero, so the lower bound is the start of today and
        // any time later today is not rejected.
        today[today[YEAR], today[MONTH], today[DAY_OF_MONTH], 0, 0] = 0
        today[MILLISECOND] = 0
        val sixtyDaysLater = java.util.Calendar.getInstance()
        sixtyDaysLater.timeInMillis = today.timeInMillis
        sixtyDaysLater.add(DAY_OF_YEAR, 60) // 今天 + 60天
        // Adding one more day and then stepping back one millisecond makes the upper bound include
        // all of day 60, so a start of today at 00:00 gives a bound of 23:59:59.999 sixty days on.
        sixtyDaysLater.add(DAY_OF_YEAR, 1)
        sixtyDaysLater.add(MILLISECOND, -1) // last millisecond of day 60


        // Returning true blocks the day; a day exactly at the start of today or anywhere within
        // day 60 returns false and stays selectable.
        return when {
            calendar.timeInMillis < today.timeInMillis -> {

                 true
            }
            calendar.timeInMillis > sixtyDaysLater.timeInMillis -> {



                true
            }

            else -> {
                false
            }
        }
    }

    override fun onCalendarInterceptClick(calendar: Calendar, isClick: Boolean) {
        // Only real taps show a toast, and a day inside the window matches no branch, so it gets
        // no message.
        if (isClick){
            val today = java.util.Calendar.getInstance()
            today[today[YEAR], today[MONTH], today[DAY_OF_MONTH], 0, 0] = 0
            today[MILLISECOND] = 0
            val sixtyDaysLater = java.util.Calendar.getInstance()
            sixtyDaysLater.timeInMillis = today.timeInMillis
            sixtyDaysLater.add(DAY_OF_YEAR, 60) // 今天 + 60天
            sixtyDaysLater.add(DAY_OF_YEAR, 1)
            sixtyDaysLater.add(MILLISECOND, -1) // last millisecond of day 60

            when {
                calendar.timeInMillis < today.timeInMillis -> {

                    view.context.showCustomToast("不能选择今天之前的日期")
                }


                calendar.timeInMillis > sixtyDaysLater.timeInMillis -> {


                    view.context.showCustomToast("不能选择60天之后的日期")
                }
            }
        }
    }

}
