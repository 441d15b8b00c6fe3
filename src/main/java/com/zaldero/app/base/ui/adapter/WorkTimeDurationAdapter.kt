/*
 * Lists the work dates chosen in a WorkTimeDialog, one row per WorkTimeDurationBean, showing the
 * date, the day number and the weekday. Each row also has a slider tied to one shared magnifier
 * view and a delete action. Deleting removes the date from the dialog's mDates and the row from
 * this adapter, so both stay in step.
 */
package com.zaldero.app.base.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.WorkTimeDurationBean
import com.zaldero.app.base.ui.dialog.WorkTimeDialog
import com.zaldero.app.base.widget.SliderMagnifierView
import com.zaldero.app.base.widget.SliderView
import java.util.Calendar

/**
 * 工作周期适配器
 */
class WorkTimeDurationAdapter(
    context: Context,
    list: List<WorkTimeDurationBean>?,
    var mDialog: WorkTimeDialog,
    var mSliderMagnifierView: SliderMagnifierView
) :
    SimpleAdapter<WorkTimeDurationBean>(context, list?.toMutableList()) {
    override fun getContentView(): Int {
        return R.layout.include_work_time_duration
    }

    override fun bindView(view: View, position: Int, t: WorkTimeDurationBean) {
        // t.date is epoch milliseconds, formatted as month and day.
        view.findViewById<TextView>(R.id.tv_date).text =
            DateUtil.getFormatDate(t.date, "MM月d日")
        val c = Calendar.getInstance()
        c.timeInMillis = t.date

        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. For example, position 0
        // on a Monday reads "第1天  星期一".
        val week = c.get(Calendar.DAY_OF_WEEK)
        view.findViewById<TextView>(R.id.tv_week).text =
            "(第${position + 1}天  ${tranWeekName(week)})"


        // 自定义滑块View
        val sliderView: SliderView = view.findViewById(R.id.sliderview)
        // Every row's slider is given the same magnifier view passed to the constructor.
        sliderView.setMagnifier(mSliderMagnifierView)

        // 删除
        view.findViewById<TextView>(R.id.tv_delete).apply {
            text = "删除"
            // The date is removed from the dialog's set first, then the row at the position
            // captured at bind time is removed from the list.
            setOnClickListener {
                mDialog.mDates.remove(t.date)
                remove(position)
            }

        }
    }

    /**
     * 转换星期名称
     */
    private fun tranWeekName(week: Int?): String? {
        // Returns null for a null week or for any value outside 1 to 7.
        when (week) {
            1 -> {
                return "星期日"
            }
            2 -> {
                return "星期一"
            }
            3 -> {
                return "星期二"
            }
            4 -> {
                return "星期三"
            }
            5 -> {
                return "星期四"
            }
            6 -> {
                return "星期五"
            }
            7 -> {
                return "星期六"
            }
            else -> {
                return null
            }
        }
    }
}
