/*
 * Receives the push-order status result pair and takes no action on it.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean

import kotlinx.coroutines.CoroutineScope

internal fun onPushOrderStatusCompleted(
    scope: CoroutineScope,
    pair: Pair<String?, BaseResponseBean<Int>>
) {
    // Nothing to handle here.
}
