/*
 * Toasts the message from a queued-worker result pair and ignores the worker list.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.bean.LiveWorker

import kotlin.Pair

internal fun showLiveQueueWorkerToast(
    context: Context,
    pair: Pair<String?, BaseResponseBean<List<LiveWorker>>?>,
) {
    // Unlike the let-guarded helpers, a null message still triggers a toast call through orEmpty.
    context.showLiveToast(pair.first.orEmpty())
}
