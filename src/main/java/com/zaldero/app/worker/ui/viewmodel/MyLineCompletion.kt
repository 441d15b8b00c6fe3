/*
 * Receives the line-up fetch result as a message and response pair and takes no action on either
 * part.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.live.WorkerLineOrderBean

import kotlinx.coroutines.CoroutineScope

internal fun onMyLineCompleted(
    scope: CoroutineScope,
    pair: Pair<String?, BaseResponseBean<List<WorkerLineOrderBean>>>
) {
    // Nothing to handle here.
}
