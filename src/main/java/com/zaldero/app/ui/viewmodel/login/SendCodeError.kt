/*
 * Passes the message in the pair's first element to showCustomToast when sending a code fails.
 */
package com.zaldero.app.ui.viewmodel.login

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlin.Pair

suspend fun showSendCodeError(context: Context, pair: Pair<String?, BaseResponseBean<Any>?>) {
    // The bean here is typed Any, unlike the Boolean-typed error helpers.
    pair.first?.let { context.showCustomToast(it) }
}
