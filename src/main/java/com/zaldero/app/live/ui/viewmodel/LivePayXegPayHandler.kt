/*
 * Error handler that takes a message and response pair and shows the message as a custom toast
 * when it is non-null, ignoring the response.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

class LivePayXegPayHandler(private val context: Context) :
    ((Pair<String?, BaseResponseBean<Any?>>) -> Unit) {
    override fun invoke(errorData: Pair<String?, BaseResponseBean<Any?>>) {
        errorData.first?.let { msg -> context.showCustomToast(msg) }
    }
}
