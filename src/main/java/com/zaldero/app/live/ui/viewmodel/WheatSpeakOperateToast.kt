/*
 * Shows the message from the first element of a result pair as a live toast; the response is never
 * read.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

internal suspend fun wheatSpeakOperateToast(
    context: Context,
    pair: Pair<String?, BaseResponseBean<Any>?>,
) {
    // A null message still shows a toast, with empty text.
    context.showLiveToast(pair.first ?: "")
}
