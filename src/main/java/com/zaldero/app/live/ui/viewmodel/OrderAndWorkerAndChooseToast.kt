/*
 * Turns an order response pair into a live toast showing its message text.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.bean.LiveOrderBean

class OrderAndWorkerAndChooseToast(private val context: Context) {
    suspend operator fun invoke(result: Pair<String, BaseResponseBean<LiveOrderBean>>) {
        // The LiveOrderBean inside the response is not read; display depends solely on the first
        // element.
        context.showLiveToast(result.first ?: "")
    }
}
