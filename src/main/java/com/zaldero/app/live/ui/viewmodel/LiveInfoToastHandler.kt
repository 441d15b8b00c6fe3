/*
 * Shows the message half of a result pair as a live toast and ignores the response bean.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

private class LiveInfoToastHandler(
    private val context: Context
) {
    suspend operator fun invoke(pair: Pair<String?, BaseResponseBean<String>?>) {
        // A null message becomes an empty string, so showLiveToast is still called.
        context.showLiveToast(pair.first ?: "")
    }
}
