/*
 * Forwards search-list selection changes to the activity's selectedWorkerChange.
 */
package com.zaldero.app.employer.ui.activity.order

internal class SearchWorkerChangeListener(private val activity: OrderSourceActivity) : (() -> Unit) {
    override fun invoke() {
        activity.selectedWorkerChange()
    }
}
