/*
 * Turns a result pair into user feedback by showing its message as a live toast.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

internal suspend fun activeUpWheatResultHandler(context: Context, pair: Pair<String?, BaseResponseBean<Any>>) {
    val msg = pair.first
    // A null message shows no toast, and the response bean is never read.
    msg?.let { context.showLiveToast(it) }
}
