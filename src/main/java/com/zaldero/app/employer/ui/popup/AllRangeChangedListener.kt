/*
 * Handles user drags on the all-days range seek bar. The thumbs move in steps of window.mHalfHour
 * and are clamped to the bean's limits. The clamped values go back to the bar, into bean.start and
 * bean.end, and into the time text, and they cap the rest. The edited bean is then spread over
 * window.mLocalTimes, and window.changeDuration runs last, once every entry holds the new values.
 */
package com.zaldero.app.employer.ui.popup

import android.view.View
import android.widget.TextView
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.utils.NumberUtil
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.WorkTimeBean

class AllRangeChangedListener(
        private val bean: WorkTimeBean,
        private val window: OrderWorkTimePopupWindow,
        private val rootView: View
) : OnRangeChangedListener {
    override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
    }

    override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
    }

    override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
        // Only changes the user makes are handled. Those reported with isFromUser false leave the
        // bean untouched.
        if (isFromUser) {
            var start = leftValue.toInt()
            var end = rightValue.toInt()
            // The limits use the same units as bean.start, so dividing by mHalfHour turns them
            // into bar steps. For example, if minStart equals 16 × mHalfHour and the left thumb
            // lands on 14, start is raised to 16.
            val minStart = bean.minStart / window.mHalfHour
            val maxEnd = bean.maxEnd / window.mHalfHour
            start = if (start < minStart) minStart.toInt() else start
            end = if (end > maxEnd) maxEnd.toInt() else end
            // Writing the clamped steps back snaps a thumb that was dragged past a limit onto that
            // limit.
            view.setProgress(start.toFloat(), end.toFloat())
            bean.start = start * window.mHalfHour
            bean.end = end * window.mHalfHour
            view.leftSeekBar.setIndicatorText(window.getTime(bean.start))
            view.rightSeekBar.setIndicatorText(window.getTime(bean.end))
            rootView.findViewById<TextView>(R.id.tv_all_time).text = "(${window.getTime(bean.start)} - ${window.getTime(bean.end)})"
            // Rest may be at most the span less one step. With start 16 and end 20 that is 3 ×
            // mHalfHour, and a span of zero steps gives -1 steps, which is raised to 0.
            if (bean.rest > (end - start - 1) * window.mHalfHour) {
                bean.rest = ((end - start - 1) * window.mHalfHour).coerceAtLeast(0L)
                rootView.findViewById<TextView>(R.id.tv_all_rest).text = NumberUtil.format(bean.rest / (window.mHalfHour * 2f), "#.#")
            }
            window.mLocalTimes.forEachIndexed { index, origin ->
                if (!DateUtil.isSameDay(origin.date)) {
                    window.mLocalTimes[index] = bean.copy().apply {
                        date = origin.date
                    }
                }
            }
            window.changeDuration()
        }
    }
}
