package com.zaldero.app.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

import kotlin.Pair

/**
 * A handler that processes the result of a XEG pay request.
 *
 * This class is responsible for handling the result of a XEG pay request.
 * If there is an error message, it is displayed to the user.
 *
 * @param context [Context] The context used for showing toasts.
 */
private class XegPayResultHandler(private val context: Context) {
    /**
     * Processes the result of a XEG pay request.
     *
     * @param pair [Pair] A pair containing the error message (if any) and the response data.
     */
    internal fun handle(pair: Pair<String?, BaseResponseBean<Any>>) {
        // The BaseResponseBean<Any> payload is ignored, and only a non-null message reaches the
        // user as a toast. Because Pair.first is a val, the !! matches the null check.
        if (pair.first != null) {
            // Display an error message as a toast
            context.showCustomToast(pair.first!!)
        }
    }
}
