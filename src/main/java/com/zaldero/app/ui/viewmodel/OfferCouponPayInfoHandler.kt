package com.zaldero.app.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.extend.showCustomToast

import kotlin.Pair

/**
 * A handler that processes the result of a coupon payment information request.
 *
 * This class is responsible for handling the result of a coupon payment information request.
 * If there is an error message, it is displayed to the user.
 *
 * @param context [Context] The context used to show toasts.
 */
private class OfferCouponPayInfoHandler(private val context: Context) {
    /**
     * Processes the result of a coupon payment information request.
     *
     * @param pair [Pair] A pair containing the error message (if any) and the payment information response.
     */
    internal fun handle(pair: Pair<String?, BaseResponseBean<PayInfoBean>>) {
        // Only a non-null message gives feedback. The PayInfoBean response is left untouched by
        // this handler, and a null message does nothing. The !! relies on Pair.first being a val
        // checked just above.
        if (pair.first != null) {
            // If there is an error message, display it as a toast
            context.showCustomToast(pair.first!!)
        }
    }
}
