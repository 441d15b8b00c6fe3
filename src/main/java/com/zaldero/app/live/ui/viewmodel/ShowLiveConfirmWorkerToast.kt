/*
 * Toasts the message half of a worker-list result pair and ignores the response half.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.bean.LiveWorker

import kotlin.Pair

internal fun showLiveConfirmWorkerToast(
    context: Context,
    pair: Pair<String?, BaseResponseBean<List<LiveWorker>>?>,
) {
    // A null message is not skipped, because orEmpty still hands a string to showLiveToast.
    context.showLiveToast(pair.first.orEmpty())
}
