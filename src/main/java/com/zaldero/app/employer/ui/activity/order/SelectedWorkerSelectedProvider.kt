/*
 * Gives the selected-worker list the activity's own mSelectedWorker, the same list that the nearby
 * and search providers return.
 */
package com.zaldero.app.employer.ui.activity.order

import com.zaldero.app.employer.bean.WorkerOrGroupBean

internal class SelectedWorkerSelectedProvider(private val activity: OrderSourceActivity) :
    (() -> MutableList<WorkerOrGroupBean>) {
    override fun invoke(): MutableList<WorkerOrGroupBean> {
        return activity.mSelectedWorker
    }
}
