/*
 * Toasts the pair's message when one is present; a null message shows nothing, and the response in
 * the second value is ignored.
 */
package com.zaldero.app.worker.ui.viewmodel.find

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

import kotlin.Pair

internal fun handleStartPushResult(
    pair: Pair<String?, BaseResponseBean<Any?>?>,
    context: Context?
) {
    val first = pair.first
    if (null != first) {
        showCustomToast(context, first)
    }
}
