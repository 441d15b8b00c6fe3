/*
 * Reacts to the all-days rest switch. Opening sets bean.isRest and shows the rest row. Closing
 * clears the flag, zeroes bean.rest and hides the row. Either way, the current rest is shown, bean
 * is spread over window.mLocalTimes and window.changeDuration is called.
 */
package com.zaldero.app.employer.ui.popup

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.weldatro.framework.utils.DateUtil
import com.weldatro.framework.utils.NumberUtil
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.WorkTimeBean
import com.zaldero.app.base.widget.SlideSwitch

class AllRestSlideListener(
        private val bean: WorkTimeBean,
        private val rootView: View,
        private val window: OrderWorkTimePopupWindow
) : SlideSwitch.SlideListener {
    override fun open() {
        bean.isRest = true
        rootView.findViewById<LinearLayout>(R.id.ll_all_rest).visibility = View.VISIBLE
        // The rest is shown in units of twice mHalfHour with at most one decimal, so a rest of 3 ×
        // mHalfHour reads as 1.5.
        rootView.findViewById<TextView>(R.id.tv_all_rest).text = NumberUtil.format(bean.rest / (window.mHalfHour * 2f), "#.#")
        window.mLocalTimes.forEachIndexed { index, origin ->
            if (!DateUtil.isSameDay(origin.date)) {
                window.mLocalTimes[index] = bean.copy().apply {
                    date = origin.date
                }
            }
        }
        window.changeDuration()
    }

    override fun close() {
        bean.isRest = false
        // Rest is zeroed before the copies below, so each copied entry also loses its rest and the
        // label shows 0.
        bean.rest = 0
        rootView.findViewById<LinearLayout>(R.id.ll_all_rest).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.tv_all_rest).text = NumberUtil.format(bean.rest / (window.mHalfHour * 2f), "#.#")
        window.mLocalTimes.forEachIndexed { index, origin ->
            if (!DateUtil.isSameDay(origin.date)) {
                window.mLocalTimes[index] = bean.copy().apply {
                    date = origin.date
                }
            }
        }
        // Recalculate duration, since the copies above replace the rest of the other days.
        window.changeDuration()
    }

}
