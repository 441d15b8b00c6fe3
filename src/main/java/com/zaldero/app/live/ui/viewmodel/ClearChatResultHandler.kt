/*
 * Shows the message from a clear-chat result pair as a live toast.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

internal suspend fun clearChatResultHandler(context: Context, pair: Pair<String?, BaseResponseBean<Any>>) {
    val msg = pair.first
    // A null message still shows a toast, with an empty string passed instead.
    context.showLiveToast(msg ?: "")
}
