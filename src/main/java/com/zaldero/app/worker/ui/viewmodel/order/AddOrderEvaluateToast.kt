/*
 * Shows a custom toast with the pair's first string, and skips it when that string is null; the
 * response bean is never read.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

import kotlin.Pair

fun Context.showAddOrderEvaluateToast(responsePair: Pair<String?, BaseResponseBean<Any>>) {
    responsePair.first?.let {
        showCustomToast(it)
    }
}
