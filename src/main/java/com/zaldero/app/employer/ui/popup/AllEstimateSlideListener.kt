/*
 * Reacts to the all-days estimate switch by setting bean.isEstimateFinish to true on open and to
 * false on close. Both then pass the seek bar, two text views, the rest switch and bean to
 * window.changeEstimate. They finally spread bean over window.mLocalTimes, so the flag reaches the
 * other days too.
 */
package com.zaldero.app.employer.ui.popup

import android.view.View
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.widget.SlideSwitch
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.WorkTimeBean

class AllEstimateSlideListener(
        private val bean: WorkTimeBean,
        private val window: OrderWorkTimePopupWindow,
        private val rootView: View
) : SlideSwitch.SlideListener {
    override fun open() {
        bean.isEstimateFinish = true
        // The flag is set before this call, so changeEstimate sees the new value on bean.
        window.changeEstimate(
                rootView.findViewById(R.id.sb_all_range),
                rootView.findViewById(R.id.tv_all_finish),
                rootView.findViewById(R.id.tv_all_estimate_finish),
                rootView.findViewById(R.id.ss_all_rest),
                bean
        )
        // Each entry that DateUtil.isSameDay rejects is replaced by bean.copy() carrying that
        // entry's own date. Entries it accepts keep their own settings.
        window.mLocalTimes.forEachIndexed { index, origin ->
            if (!DateUtil.isSameDay(origin.date)) {
                window.mLocalTimes[index] = bean.copy().apply {
                    date = origin.date
                }
            }
        }
    }

    override fun close() {
        bean.isEstimateFinish = false
        window.changeEstimate(
                rootView.findViewById(R.id.sb_all_range),
                rootView.findViewById(R.id.tv_all_finish),
                rootView.findViewById(R.id.tv_all_estimate_finish),
                rootView.findViewById(R.id.ss_all_rest),
                bean
        )
        window.mLocalTimes.forEachIndexed { index, origin ->
            if (!DateUtil.isSameDay(origin.date)) {
                window.mLocalTimes[index] = bean.copy().apply {
                    date = origin.date
                }
            }
        }
    }
}
