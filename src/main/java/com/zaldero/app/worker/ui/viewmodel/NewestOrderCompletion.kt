/*
 * Receives the newest-order fetch result as a message and response pair and takes no action on
 * either part.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.HomeNewestOrderBean

import kotlinx.coroutines.CoroutineScope

internal fun onNewestOrderCompleted(
    scope: CoroutineScope,
    pair: Pair<String?, BaseResponseBean<HomeNewestOrderBean>>
) {
    // Nothing to handle here.
}
