/*
 * Shows one day's chosen time ranges as text chips under a slot selector, where each slot index
 * stands for a 30-minute step from midnight. The page position and any preselected indices arrive
 * through the arguments bundle and are read lazily; init hands the preselection to rv_content.
 * Whenever rv_content reports its selected index ranges, changeFlows rebuilds the chips through
 * positionToTime. getSelected returns the position together with rv_content's duration and
 * selection.
 */
package com.zaldero.app.base.ui.fragment.dialog

import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView
import com.nex3z.flowlayout.FlowLayout
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.R
import kotlinx.android.synthetic.main.fragment_work_time_choose_time.*
import java.util.Calendar

class WorkTimeChooseTimeFragment : BaseFragment {


    /**
     * Read from the arguments on first use; a page made with the no-argument constructor gets an
     * empty list.
     */
    private val mSelected: List<Int> by lazy { arguments?.getIntegerArrayList("selected") ?: arrayListOf() }

    companion object {
        fun getInstance(position: Int, selected: List<Int>): WorkTimeChooseTimeFragment {
            return WorkTimeChooseTimeFragment(position, selected)
        }
    }

    constructor()

    // The values travel in the arguments bundle, which Android restores when it re-creates the page.
    constructor(position: Int, selected: List<Int> = arrayListOf()) {
        arguments = Bundle().apply {
            putInt("position", position)
            putIntegerArrayList("selected", ArrayList(selected))
        }
    }

    /**
     * Defaults to 0 when no arguments were set.
     */
    private val mPosition: Int by lazy { arguments?.getInt("position") ?: 0 }

    override fun getContentView(): Int = R.layout.fragment_work_time_choose_time

    override fun initListener() {
        // Each callback passes index pairs as (first, last). Today's midnight serves only as a
        // base for clock times, so the calendar date itself never appears in the text.
        rv_content.setOnSelectedListener { selected ->
            changeFlows(Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis, flowlayout, selected)

        }
    }

    override fun init() {
        rv_content.setSelected(mSelected)
    }

    /**
     * Replaces all chips on every call; an empty selection just leaves the layout empty.
     */
    private fun changeFlows(date: Long, flowLayout: FlowLayout, selected: List<Pair<Int, Int>>) {
        flowLayout.removeAllViews()
        if (selected.isNullOrEmpty()) return
        selected.forEach {
            TextView(mContext).apply {
                setTextColor(color(R.color.color_9e))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                // The start is the beginning of the first slot and the end is the end of the last
                // one: the pair (2, 5) gives 60 and 180 minutes, shown as (01:00-03:00).
                val start = positionToTime(date, it.first, true)
                val end = positionToTime(date, it.second)
                val calendar = Calendar.getInstance().apply { timeInMillis = end }
                // An end that lands on midnight is the next day's 00:00. For example, last slot 47
                // gives 48 × 30 = 1440 minutes, so it is written as 24:00 instead of 00:00.
                text = "(${DateUtil.getFormatDate(start, "HH:mm")}-${
                    if (calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(
                            Calendar.MINUTE
                        ) == 0
                    ) {
                        "24:00"
                    } else {
                        DateUtil.getFormatDate(end, "HH:mm")
                    }
                })"

            }.also { flowLayout.addView(it) }
        }
    }

    /**
     * Returns date plus (position + 1) × 30 minutes, the end of that slot. With subtraction it
     * drops one slot to give the start, clamped at 0, so position -1 still maps to date itself.
     */
    private fun positionToTime(date: Long, position: Int, subtraction: Boolean = false): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date
        var minutes = (position + 1) * 30
        if (subtraction) {
            minutes -= 30
            if (minutes < 0) minutes = 0
        }
        calendar.add(Calendar.MINUTE, minutes)
        return calendar.timeInMillis
    }

    /**
     * Reads rv_content directly, so it only works once the layout has been created.
     */
    fun getSelected(): Triple<Int, List<Pair<Int, Int>>, List<Int>> {
        return Triple(
            mPosition, rv_content.duration,
            rv_content.selected
        )
    }
}
