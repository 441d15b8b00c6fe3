/*
 * Lets the user pick several future days on a month calendar and keeps the choice in the parent
 * dialog's mDates map, keyed by each day's local-midnight time in milliseconds. init restores an
 * earlier choice through change, which re-selects the stored days and labels each one with its
 * order as 第N天; every new multi-select redraws those labels the same way. isNext writes the
 * on-screen selection back into mDates, keeping the stored value of days that are still chosen and
 * adding new days with null. Taps on days before today are intercepted and only raise a toast.
 */
package com.zaldero.app.base.ui.fragment.dialog

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.zaldero.app.base.R
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.dialog.WorkTimeDialog
import kotlinx.android.synthetic.main.fragment_work_time_calendar.*

class WorkTimeCalendarFragment : BaseFragment {

    // The owning dialog adds this page to its child fragments, so the page finds it as its parent,
    // also when the system re-creates both with their no-argument constructors.
    companion object {
        fun getInstance(dialog: WorkTimeDialog): WorkTimeCalendarFragment {
            return WorkTimeCalendarFragment()
        }
    }

    constructor()

    // Resolved on every access rather than stored, so it always follows the current parent; it
    // throws if the page is not a child of a WorkTimeDialog, so it must not be read before the
    // fragment is attached.
    private val mDialog: WorkTimeDialog get() = requireParentFragment() as WorkTimeDialog

    override fun getContentView(): Int = R.layout.fragment_work_time_calendar

    override fun initListener() {

        iv_left.setOnClickListener {
            v_calendar.scrollToPre(true)
        }

        iv_right.setOnClickListener {
            v_calendar.scrollToNext(true)
        }

        btn_clear.setOnClickListener {
            // Clears the dialog's stored days as well as the view, so values kept for those days
            // are dropped; clearSchemeDate removes the 第N天 labels.
            mDialog.mDates.clear()
            v_calendar.clearMultiSelect()
            v_calendar.clearSchemeDate()
            showCustomToast("已清空")
        }

        // The month arrives 1-based from the library, the same form that init uses for the title.
        v_calendar.setOnMonthChangeListener { year, month ->
            tv_title.text =
                "${year}年 ${month}月"
        }

        v_calendar.setOnCalendarMultiSelectListener(
            object : CalendarView.OnCalendarMultiSelectListener {
                override fun onCalendarMultiSelectOutOfRange(calendar: Calendar?) {


                }

                override fun onMultiSelectOutOfSize(calendar: Calendar?, maxSize: Int) {
                }

                override fun onCalendarMultiSelect(calendar: Calendar?, curSize: Int, maxSize: Int) {
                    // Labels are rebuilt from scratch on every change so the numbering has no
                    // gaps: with three days selected and the second one removed, the remaining two
                    // become 第1天 and 第2天.
                    v_calendar.clearSchemeDate()
                    val map = LinkedHashMap<String, Calendar>()
                    v_calendar.multiSelectCalendars.forEachIndexed { index, calendar ->
                        getSchemeCalendar(
                            calendar.year,
                            calendar.month,
                            calendar.day,
                            color(R.color.color_9e),
                            "第${index + 1}天"
                        ).let {
                            // The map key is the Calendar's own toString, and the LinkedHashMap
                            // keeps the entries in selection order.
                            map[it.toString()] = it
                        }
                    }
                    v_calendar.setSchemeDate(map)

                }
            }
        )

        v_calendar.setOnCalendarInterceptListener(object :
            CalendarView.OnCalendarInterceptListener {
            override fun onCalendarIntercept(calendar: Calendar?): Boolean {
                // Compares against the start of today in the device time zone; returning true
                // blocks the tapped day.
                val today = java.util.Calendar.getInstance()
                today.set(
                    today.get(java.util.Calendar.YEAR),
                    today.get(java.util.Calendar.MONTH),
                    today.get(java.util.Calendar.DATE),
                    0, 0, 0
                )
                return calendar!!.timeInMillis < today.timeInMillis
            }

            override fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean) {
                // Runs for a day the intercept above rejected; nothing is selected, only a toast
                // is shown.
                showCustomToast("不能选择今天之前的日期")
            }
        })

    }

    override fun init() {
        tv_title.text =
            "${v_calendar.curYear}年 ${
                v_calendar.curMonth
            }月"


        // Restores a choice already saved in the dialog, for example when this page is shown again
        // after isNext stored days.
        if (!mDialog.mDates.isNullOrEmpty()) change()

    }

    /**
     * 生成addotation实体类
     */
    private fun getSchemeCalendar(
        year: Int,
        month: Int,
        day: Int,
        color: Int,
        text: String
    ): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color.toInt()
        calendar.scheme = text
        calendar.addScheme(Calendar.Scheme())
        return calendar
    }

    // Commits the selection. When nothing is selected it empties mDates, shows a toast and returns
    // false; otherwise it syncs mDates and returns true. Example: mDates {A→x, B→y} with selection
    // {B, C} ends as {B→y, C→null}.
    fun isNext(): Boolean {

        v_calendar.multiSelectCalendars.run {
            if (isNullOrEmpty()) {
                mDialog.mDates.clear()
                showCustomToast("请选择日期")
                return false
            }
        }

        // Converts each selected day to local midnight in milliseconds. The library month is
        // 1-based and java.util.Calendar's is 0-based, hence month - 1 (March, month 3, becomes
        // MONTH 2). Zeroing MILLISECOND makes the same day always give the same key.
        val time = arrayListOf<Long>().apply {
            v_calendar.multiSelectCalendars.forEach { calendar ->
                add(java.util.Calendar.getInstance().apply {
                    set(
                        calendar.year,
                        calendar.month - 1,
                        calendar.day,
                        0, 0, 0
                    )
                    set(java.util.Calendar.MILLISECOND, 0)
                }.timeInMillis)
            }
        }

        // Stale keys are collected first and removed in a second loop, so mDates is not changed
        // while its keys are being iterated.
        arrayListOf<Long>().apply {
            mDialog.mDates.keys.forEach {
                if (!time.contains(it)) {
                    add(it)
                }
            }
        }.forEach {
            mDialog.mDates.remove(it)
        }

        arrayListOf<Long>().apply {
            time.forEach {
                if (!mDialog.mDates.keys.contains(it)) {
                    add(it)
                }
            }
        }.forEach {
            // New days get a null value; days already present were skipped above, so their stored
            // values survive.
            mDialog.mDates[it] = null
        }
        return true
    }

    // Reverses isNext's conversion: each stored millisecond key becomes a library Calendar with
    // MONTH + 1, the old selection is cleared first, and the labels are rebuilt in the order of
    // multiSelectCalendars.
    fun change() {

        v_calendar.clearMultiSelect()
        v_calendar.putMultiSelect(
            *arrayListOf<Calendar>().apply {
                mDialog.mDates.keys.forEach {
                    val calendar = java.util.Calendar.getInstance()
                    calendar.timeInMillis = it
                    add(Calendar().apply {
                        year = calendar.get(java.util.Calendar.YEAR)
                        month = calendar.get(java.util.Calendar.MONTH) + 1
                        day = calendar.get(java.util.Calendar.DATE)
                    })
                }
            }.toTypedArray()
        )
        v_calendar.clearSchemeDate()
        val map = LinkedHashMap<String, Calendar>()
        v_calendar.multiSelectCalendars.forEachIndexed { index, calendar ->
            getSchemeCalendar(
                calendar.year,
                calendar.month,
                calendar.day,
                color(R.color.color_9e),
                "第${index + 1}天"
            ).let {
                map[it.toString()] = it
            }
        }

        v_calendar.setSchemeDate(map)

    }

}
