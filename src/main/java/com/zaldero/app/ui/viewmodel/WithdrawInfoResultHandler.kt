package com.zaldero.app.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.wallet.WithdrawalInfoBean
import com.zaldero.app.base.extend.showCustomToast

import kotlin.Pair

/**
 * A handler that processes the result of a withdrawal info request.
 *
 * This class is responsible for handling the result of a withdrawal info request.
 * If there is an error message, it is displayed to the user.
 *
 * @param context [Context] The context used to show toasts.
 */
private class WithdrawInfoResultHandler(private val context: Context) {
    /**
     * Processes the result of a withdrawal info request.
     *
     * @param pair [Pair] A pair containing the error message (if any) and the withdrawal info response.
     */
    internal fun handle(pair: Pair<String?, BaseResponseBean<WithdrawalInfoBean>>) {
        // Only the message half of the pair is read and the response bean is ignored. A null
        // message means nothing is shown. The !! holds because Pair.first is a val already checked
        // above.
        if (pair.first != null) {
            // If there is an error message, display it as a toast
            context.showCustomToast(pair.first!!)
        }
    }
}
