/*
 * Receives an offer amount. When isOfferSelf is set, it closes the line-up window and opens the
 * pay screen with room, order and amount, asking for a result with request code 2. Otherwise it
 * sends the amount as a BigDecimal through the fragment's view model.
 */
package com.zaldero.app.live.ui.fragment

import android.app.Activity

import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.extend.showLiveToast

import java.math.BigDecimal

internal class WorkerOfferCallback(
    private val isOfferSelf: Boolean,
    private val fragment: LiveFragment,
    private val orderNo: String,
    private val type: Int
) : (String) -> Unit {
    override fun invoke(offerMoney: String) {
        if (isOfferSelf) {
            fragment.mMyLineUpWindow?.dismiss()
            ARouter.getInstance().build("/live/LivePayActivity")
                .withString("liveRoomId", fragment.mViewModel.mRoomId)
                .withString("ORDER_NO", orderNo)
                .withString("offerMoney", offerMoney)
                .withInt("payType", 1)
                .navigation(fragment.mActivity as Activity, 2)
        } else {
            // A missing seat index counts as -1; only indexes 2 to 9 pass, and any other value
            // shows a toast and sends nothing.
            if ((fragment.mViewModel.mMySeatIndex.value ?: -1) !in 2..9) {
                fragment.showLiveToast("您已不再麦")
                return
            }
            // BigDecimal(offerMoney) throws NumberFormatException on a non-numeric string.
            fragment.mViewModel.workerOffer(fragment.mContext, BigDecimal(offerMoney), type)
        }
    }

}
