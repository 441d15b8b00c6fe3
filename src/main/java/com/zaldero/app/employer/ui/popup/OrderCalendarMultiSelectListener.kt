/*
 * Handles a date added to the calendar's multi-select. If DateUtil.isSameDay accepts the date and
 * the current time is past the cutoff below, the date is dropped with a toast. Otherwise every
 * marking is cleared and rebuilt over the whole selection, each date labelled with its position,
 * and then window.changeDate is called.
 */
package com.zaldero.app.employer.ui.popup

import android.view.View
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.weldatro.framework.extends_.color
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.employer.R

class OrderCalendarMultiSelectListener(
        private val rootView: View,
        private val window: OrderWorkTimePopupWindow
) : CalendarView.OnCalendarMultiSelectListener {

    override fun onCalendarMultiSelectOutOfRange(calendar: Calendar?) {

    }

    override fun onMultiSelectOutOfSize(calendar: Calendar?, maxSize: Int) {

    }

    override fun onCalendarMultiSelect(calendar: Calendar, curSize: Int, maxSize: Int) {
        if (DateUtil.isSameDay(calendar.timeInMillis)) {
            // latest time of day at which an order for today may still be placed
            val today = java.util.Calendar.getInstance().apply {
                set(java.util.Calendar.HOUR_OF_DAY, 21)
                set(java.util.Calendar.MINUTE, 30)
                set(java.util.Calendar.SECOND, 0)
                set(java.util.Calendar.MILLISECOND, 0)
            }
            // A late pick is removed from the selection, and the method returns before the
            // markings or changeDate run, so those stay as they were.
            if (System.currentTimeMillis() > today.timeInMillis) {
                rootView.context.showCustomToast("已超过最晚发单时间")
                rootView.findViewById<CalendarView>(R.id.v_calendar).removeMultiSelect(calendar)
                return
            }
        }
        // Clearing first drops the marks of dates that are no longer selected, so the labels are
        // always renumbered from scratch.
        rootView.findViewById<CalendarView>(R.id.v_calendar).clearSchemeDate()
        val map = mutableMapOf<String, Calendar>()
        // Labels follow the list order, so the first entry gets index + 1 = 1 and the third gets
        // 3. Each scheme calendar is keyed by its own toString().
        rootView.findViewById<CalendarView>(R.id.v_calendar).multiSelectCalendars.forEachIndexed { index, calendars ->
            val calendar1 = window.getSchemeCalendar(calendars.year, calendars.month, calendars.day,
                    rootView.context.color(R.color.color_9e), "第${index + 1}天")
            map[calendar1.toString()] = calendar1
        }
        rootView.findViewById<CalendarView>(R.id.v_calendar).setSchemeDate(map)
        window.changeDate()
    }

}
