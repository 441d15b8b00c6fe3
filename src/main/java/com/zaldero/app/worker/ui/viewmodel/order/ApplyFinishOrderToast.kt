/*
 * Shows the pair's first string as a custom toast only when it is non-null; the response bean in
 * second goes unused.
 */
package com.zaldero.app.worker.ui.viewmodel.order

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast

import kotlin.Pair

fun Context.showApplyFinishOrderToast(responsePair: Pair<String?, BaseResponseBean<Any>>) {
    responsePair.first?.let {
        showCustomToast(it)
    }
}
