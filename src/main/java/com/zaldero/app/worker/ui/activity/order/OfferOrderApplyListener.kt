/*
 * Dialog callback that submits an order offer through the view model once the user agrees, sending
 * the current order number, location and per-person salary.
 */
package com.zaldero.app.worker.ui.activity.order

import java.math.BigDecimal

/**
 * @description 确认接单；
 */
internal class OfferOrderApplyListener(private val activity: OrderDetailActivity) : (Boolean) -> Unit{
    override fun invoke(isAgree: Boolean) {
        if (isAgree) {
            activity.mViewModel.offerOrderApply(
                activity.mContext,
                activity.mOrderNo,
                offerWay = 1,
                workerSalary = activity.mViewModel.mGetOrderDetail.value?.everyoneSalary
                    ?: BigDecimal(0),
                commissioner = "Y",
                latLng = activity.mLatLng
            )
        }
    }

}
