/*
 * Shows the message from the first element of a confirm-worker result pair as a live toast.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.bean.LiveWorker

import kotlin.Pair

internal suspend fun workerGetLiveConfirmWorkerToast(
    context: Context,
    pair: Pair<String, BaseResponseBean<MutableList<LiveWorker>?>>,
) {
    // The worker list in the response is ignored; only the message is shown.
    context.showLiveToast(pair.first ?: "")
}
