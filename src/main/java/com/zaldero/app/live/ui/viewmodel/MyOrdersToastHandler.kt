/*
 * Shows the orders request's message as a live toast and ignores the employer order list in the
 * response.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.live.EmployerOrderBean
import com.zaldero.app.base.extend.showLiveToast

private class MyOrdersToastHandler(
    private val context: Context
) {
    suspend operator fun invoke(pair: Pair<String?, BaseResponseBean<MutableList<EmployerOrderBean>>?>) {
        // A null message is turned into an empty string before showLiveToast is called.
        context.showLiveToast(pair.first ?: "")
    }
}
