/*
 * Handles user drags on the range seek bar whose texts are tv_today_time and tv_today_rest. The
 * thumbs move in steps of window.mHalfHour and are clamped to the bean's limits. The clamped
 * values go back to the bar, into bean.start and bean.end, and into the time text, and they cap
 * the rest. The result replaces only window.mLocalTimes[0], and then window.changeDuration is
 * called.
 */
package com.zaldero.app.employer.ui.popup

import android.view.View
import android.widget.TextView
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.weldatro.framework.utils.NumberUtil
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.WorkTimeBean

class TodayRangeChangedListener(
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
            val minStart = bean.minStart / window.mHalfHour
            val maxEnd = bean.maxEnd / window.mHalfHour
            // Only the lower bound of start and the upper bound of end are clamped. For example,
            // if maxEnd equals 44 × mHalfHour and the right thumb reaches 46, end becomes 44.
            start = if (start < minStart) minStart.toInt() else start
            end = if (end > maxEnd) maxEnd.toInt() else end
            // The clamped steps are written back so a thumb dragged past a limit snaps onto it.
            view.setProgress(start.toFloat(), end.toFloat())
            bean.start = start * window.mHalfHour
            bean.end = end * window.mHalfHour
            view.leftSeekBar.setIndicatorText(window.getTime(bean.start))
            view.rightSeekBar.setIndicatorText(window.getTime(bean.end))
            rootView.findViewById<TextView>(R.id.tv_today_time).text = "(${window.getTime(bean.start)} - ${window.getTime(bean.end)})"
            // Rest must fit in the span less one step. Otherwise it drops to that limit, never below
            // zero.
            if (bean.rest > (end - start - 1) * window.mHalfHour) {
                bean.rest = ((end - start - 1) * window.mHalfHour).coerceAtLeast(0L)
                rootView.findViewById<TextView>(R.id.tv_today_rest).text = NumberUtil.format(bean.rest / (window.mHalfHour * 2f), "#.#")
            }
            // Only the first entry is replaced, so the other entries of mLocalTimes keep their own
            // ranges.
            window.mLocalTimes[0] = bean.copy()
            window.changeDuration()
        }
    }
}
