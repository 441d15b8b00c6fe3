/*
 * Shows the line-up request's message as a live toast; the worker line-order list in the response
 * is not read.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.live.WorkerLineOrderBean
import com.zaldero.app.base.extend.showLiveToast

private class MyLineUpToastHandler(
    private val context: Context
) {
    suspend operator fun invoke(pair: Pair<String?, BaseResponseBean<MutableList<WorkerLineOrderBean>>?>) {
        // A null message is turned into an empty string before showLiveToast is called.
        context.showLiveToast(pair.first ?: "")
    }
}
