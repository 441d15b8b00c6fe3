/*
 * Shows the message from the first element of a cancel-queue result pair as a live toast; the
 * response object is ignored.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

import kotlin.Pair

internal suspend fun workerCancelQueueToast(
    context: Context,
    pair: Pair<String, BaseResponseBean<Any?>>,
) {
    context.showLiveToast(pair.first ?: "")
}
