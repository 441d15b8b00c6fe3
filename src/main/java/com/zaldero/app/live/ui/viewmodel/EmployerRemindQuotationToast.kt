/*
 * Shows the message half of a message and response pair as a live toast, without reading the
 * response body.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

suspend fun LiveViewModel.employerRemindQuotationToast(
    context: Context,
    pair: Pair<String?, BaseResponseBean<Any>>
) {
    // A null message is passed on as an empty string rather than skipping the toast.
    context.showLiveToast(pair.first ?: "")
}
