/*
 * Callback that forwards changes from the selected-worker list to the activity's
 * selectedWorkerChange.
 */
package com.zaldero.app.employer.ui.activity.order

internal class SelectedWorkerChangeListener(private val activity: OrderSourceActivity) :
    (() -> Unit) {
    override fun invoke() {
        activity.selectedWorkerChange()
    }
}
