/*
 * Returns the activity's mSelectedWorker list itself, so callers that mutate it change the
 * activity's selection directly.
 */
package com.zaldero.app.employer.ui.activity.order

import com.zaldero.app.employer.bean.WorkerOrGroupBean

internal class NearByWorkerSelectedProvider(private val activity: OrderSourceActivity) :
    (() -> MutableList<WorkerOrGroupBean>) {
    override fun invoke(): MutableList<WorkerOrGroupBean> {
        return activity.mSelectedWorker
    }
}
