/*
 * Shows a queue-order request's message as a live toast; the response bean holding the order list
 * is never read.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.bean.QueueOrderBean

private class LiveQueueOrderToastHandler(
    private val context: Context
) {
    suspend operator fun invoke(pair: Pair<String?, BaseResponseBean<MutableList<QueueOrderBean>>?>) {
        // A null message is passed on as an empty string rather than skipping the toast.
        context.showLiveToast(pair.first ?: "")
    }
}
