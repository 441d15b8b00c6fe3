/*
 * Wraps the activity's selectedWorkerChange as a no-argument callback for nearby workers.
 */
package com.zaldero.app.employer.ui.activity.order

internal class NearByWorkerChangeListener(private val activity: OrderSourceActivity) :
    (() -> Unit) {
    override fun invoke() {
        activity.selectedWorkerChange()
    }
}
