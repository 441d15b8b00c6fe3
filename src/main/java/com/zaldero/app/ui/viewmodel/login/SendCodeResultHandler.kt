/*
 * Shows the send-code result message as a toast and ignores the response bean.
 */
package com.zaldero.app.ui.viewmodel.login

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

suspend fun sendCodeResultHandler(context: Context, pair: Pair<String?, BaseResponseBean<Any>?>) {
    // Nothing is shown when the message is null.
    pair.first?.let { context.showCustomToast(it) }
}
