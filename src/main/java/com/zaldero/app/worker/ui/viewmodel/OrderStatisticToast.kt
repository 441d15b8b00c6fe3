/*
 * Turns the message half of an order-statistics fetch result into a custom toast and leaves the
 * statistics bean unread.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.worker.bean.HomeOrderStatisticBean

import kotlinx.coroutines.CoroutineScope

internal fun showOrderStatisticToast(
    context: Context,
    scope: CoroutineScope,
    pair: Pair<String?, BaseResponseBean<HomeOrderStatisticBean>>
) {
    // A null message shows no toast.
    pair.first?.let { context.showCustomToast(it) };
}
