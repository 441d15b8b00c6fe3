/*
 * Shows the message from a perfect-order cancel result pair as a live toast.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

internal suspend fun cancelPerfectOrderResultHandler(context: Context, pair: Pair<String?, BaseResponseBean<Any>>) {
    // A null message skips the toast, and the response bean goes unused.
    pair.first?.let { context.showLiveToast(it) }
}
