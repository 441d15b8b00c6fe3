/*
 * Week header that inflates its labels from a layout and renames them from a string array whenever
 * the calendar's first weekday changes.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.haibin.calendarview.WeekBar
import com.zaldero.app.base.R

/**
 * 订单筛选 自定义的 周视图（周列表）
 */
class OrderScreenCustomWeekBarView(context: Context) : WeekBar(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.cv_week_bar, this, true)
    }

    override fun onWeekStartChange(weekStart: Int) {
        for (i in 0 until childCount) {
            val textView = getChildAt(i) as TextView
            textView.text = getWeekString(i, weekStart)
        }
    }

    /**
     * The seven labels rotate with weekStart: 1 uses the array as is; 2 shifts by one (index 0
     * gives strings[1], and index 6 wraps to strings[0]); any other value shifts back by one
     * (index 0 gives strings[6]).
     */
    private fun getWeekString(index: Int, weekStart: Int): String {
        val strings = context.resources.getStringArray(R.array.week_chinese_string_array)
        return if (weekStart == 1) {
            strings[index]
        } else if (weekStart == 2) {
            if (index == 6) strings[0] else strings[index + 1]
        } else {
            if (index == 0) strings[6] else strings[index - 1]
        }
    }

}
