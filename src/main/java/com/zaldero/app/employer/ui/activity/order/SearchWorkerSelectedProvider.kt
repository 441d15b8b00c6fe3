/*
 * Returns the same mSelectedWorker list as the nearby and selected providers, so all three lists
 * share one selection.
 */
package com.zaldero.app.employer.ui.activity.order

import com.zaldero.app.employer.bean.WorkerOrGroupBean

internal class SearchWorkerSelectedProvider(private val activity: OrderSourceActivity) :
    (() -> MutableList<WorkerOrGroupBean>) {
    override fun invoke(): MutableList<WorkerOrGroupBean> {
        return activity.mSelectedWorker
    }
}
