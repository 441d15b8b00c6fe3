/*
 * Deferred action that, when run, hands the captured supplementary bean's type to the activity's
 * nextStep.
 */
package com.zaldero.app.worker.ui.activity.order

import com.zaldero.app.base.bean.wallet.SupplementaryBean

internal class NextStepAction(
    private val activity: OrderDetailActivity,
    private val bean: SupplementaryBean
) : () -> Unit {
    override fun invoke() {
        activity.nextStep(bean.type)
    }

}
