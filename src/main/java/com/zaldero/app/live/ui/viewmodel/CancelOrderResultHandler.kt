/*
 * Shows the message from an order-cancel result pair as a live toast.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

internal suspend fun cancelOrderResultHandler(context: Context, pair: Pair<String?, BaseResponseBean<Any>>) {
    val msg = pair.first
    // Unlike the queue handler, a null message still shows a toast, with an empty string passed
    // instead.
    context.showLiveToast(msg ?: "")
}
