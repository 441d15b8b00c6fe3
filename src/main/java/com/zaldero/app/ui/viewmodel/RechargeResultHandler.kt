package com.zaldero.app.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.extend.showCustomToast

import kotlin.Pair

/**
 * A handler that processes the result of a recharge request.
 *
 * This class is responsible for handling the result of a recharge request.
 * If there is an error message, it is displayed to the user.
 *
 * @param context [Context] The context used to show toasts.
 */
private class RechargeResultHandler(private val context: Context) {
    /**
     * Processes the result of a recharge request.
     *
     * @param pair [Pair] A pair containing the error message (if any) and the payment information response.
     */
    internal fun handle(pair: Pair<String?, BaseResponseBean<PayInfoBean>>) {
        // The PayInfoBean in the second half of the pair is never read here, so a null message
        // leads to no visible action. Pair.first is a val, so the !! matches the check.
        if (pair.first != null) {
            // If there is an error message, display it as a toast
            context.showCustomToast(pair.first!!)
        }
    }
}
