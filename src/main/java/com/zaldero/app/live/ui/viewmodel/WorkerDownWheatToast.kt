/*
 * Shows the message from the first element of a leave-slot result pair as a live toast; the
 * response is not read.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

import kotlin.Pair

internal suspend fun workerDownWheatToast(
    context: Context,
    pair: Pair<String, BaseResponseBean<Any?>>,
) {
    context.showLiveToast(pair.first ?: "")
}
