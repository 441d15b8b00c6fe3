/*
 * Handles the today estimated-finish switch. Each toggle sets bean.isEstimateFinish, then passes
 * today's range bar, finish texts, rest switch and bean to window.changeEstimate. It then stores a
 * copy of the bean in window.mLocalTimes[0].
 */
package com.zaldero.app.employer.ui.popup

import android.view.View
import android.widget.TextView
import com.jaygoo.widget.RangeSeekBar
import com.zaldero.app.base.widget.SlideSwitch
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.WorkTimeBean

/**
 * 当天时间弹框 预估完工开关切换监听
 *
 */
class TodayWorkSwitchListener(
    private val bean: WorkTimeBean, private val window: OrderWorkTimePopupWindow,
    private val rootView: View
) : SlideSwitch.SlideListener {
    override fun open() {
        bean.isEstimateFinish = true
        // The flag is set before this call, so changeEstimate receives a bean that already holds
        // the new switch state.
        window.changeEstimate(
            rootView.findViewById<RangeSeekBar>(R.id.sb_today_range),
            rootView.findViewById<TextView>(R.id.tv_today_finish),
            rootView.findViewById<TextView>(R.id.tv_today_estimate_finish),
            rootView.findViewById<SlideSwitch>(R.id.ss_today_rest),
            bean
        )
        // The copy is taken after changeEstimate, so slot 0 holds whatever that call wrote to the
        // bean.
        window.mLocalTimes[0] = bean.copy()

    }

    override fun close() {
        bean.isEstimateFinish = false
        window.changeEstimate(
            rootView.findViewById<RangeSeekBar>(R.id.sb_today_range),
            rootView.findViewById<TextView>(R.id.tv_today_finish),
            rootView.findViewById<TextView>(R.id.tv_today_estimate_finish),
            rootView.findViewById<SlideSwitch>(R.id.ss_today_rest),
            bean
        )
        window.mLocalTimes[0] = bean.copy()
    }
}
