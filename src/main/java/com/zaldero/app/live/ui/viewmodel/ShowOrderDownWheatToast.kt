/*
 * Shows the message from an order-down-wheat result pair as a toast.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showLiveToast

import kotlin.Pair

internal fun showOrderDownWheatToast(
    context: Context,
    pair: Pair<String?, BaseResponseBean<Any>?>,
) {
    // A null message produces no toast, and the response is left unread.
    pair.first?.let {
        context.showLiveToast(it)
    }
}
