/*
 * Shows the text half of a response pair as a live toast.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

class GossipStartToast(private val context: Context) {
    suspend operator fun invoke(result: Pair<String, BaseResponseBean<Any?>>) {
        // Only the first element is read; the response bean is never inspected.
        context.showLiveToast(result.first ?: "")
    }
}
