/*
 * Shows the message from an order-workers response pair as a live toast.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.bean.LiveWorker

class OrderFormWorkersToast(private val context: Context) {
    suspend operator fun invoke(result: Pair<String, BaseResponseBean<List<LiveWorker>>>) {
        // The worker list in the response bean is left untouched; only the string is displayed.
        context.showLiveToast(result.first ?: "")
    }
}
