/*
 * Builds a WorkTimeAdapter over the window's own mLocalTimes list, with a ChangeDurationAction so
 * the adapter can call back into the window's duration recalculation.
 */
package com.zaldero.app.employer.ui.popup

import android.content.Context
import com.zaldero.app.employer.ui.adapter.order.WorkTimeAdapter

class WorkTimeAdapterFactory(
    private val context: Context,
    private val window: OrderWorkTimePopupWindow
) : () -> WorkTimeAdapter {
    override fun invoke(): WorkTimeAdapter {
        return WorkTimeAdapter(
            context,
            window.mLocalTimes,
            ChangeDurationAction(window)
        )
    }
}
