/*
 * Displays the message part of an order result as a live toast.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.live.bean.LiveOrderBean

internal fun LiveViewModel.showCurrentOrderToast(
    context: Context,
    result: Pair<String?, BaseResponseBean<LiveOrderBean>>
) {
    // A null message is passed on as an empty string, not skipped.
    context.showLiveToast(result.first ?: "")
}
