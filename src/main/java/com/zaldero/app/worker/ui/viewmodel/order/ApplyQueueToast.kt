/*
 * Shows a custom toast from the pair's first string; the bean in second is never read.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

import kotlin.Pair

fun Context.showApplyQueueToast(responsePair: Pair<String?, BaseResponseBean<String>>) {
    // Unlike the evaluate and finish toasts, a null message does not skip the toast.
    showCustomToast(responsePair.first ?: "")
}
