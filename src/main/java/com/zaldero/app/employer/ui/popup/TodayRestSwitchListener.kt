/*
 * Handles the today-rest switch in the work-time popup by setting the bean's rest flag, showing or
 * hiding the rest row and writing a bean copy into window.mLocalTimes[0].
 */
package com.zaldero.app.employer.ui.popup

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.weldatro.framework.utils.NumberUtil
import com.zaldero.app.base.widget.SlideSwitch
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.WorkTimeBean

/**
 * 当天时间弹框 休息时间切换监听
 *
 */
class TodayRestSwitchListener(
    private val bean: WorkTimeBean, private val rootView: View,
    private val window: OrderWorkTimePopupWindow
) : SlideSwitch.SlideListener {
    override fun open() {
        bean.isRest = true
        rootView.findViewById<LinearLayout>(R.id.ll_today_rest).visibility = View.VISIBLE
        // Shows rest divided by twice mHalfHour with pattern #.#, e.g. rest 90 and mHalfHour 30
        // gives 1.5.
        rootView.findViewById<TextView>(R.id.tv_today_rest).text = NumberUtil.format(bean.rest.div(window.mHalfHour * 2f), "#.#")
        window.mLocalTimes[0] = bean.copy()
    }

    override fun close() {
        bean.isRest = false
        bean.rest = 0
        rootView.findViewById<LinearLayout>(R.id.ll_today_rest).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.tv_today_rest).text = NumberUtil.format(bean.rest.div(window.mHalfHour * 2f), "#.#")
        window.mLocalTimes[0] = bean.copy()
        // Only closing recomputes the duration, since rest has just been reset to 0.
        window.changeDuration()
    }
}
