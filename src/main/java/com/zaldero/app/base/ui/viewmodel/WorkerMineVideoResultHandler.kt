/*
 * Receives the message-and-response pair from a worker's own video request and acts on neither the
 * text nor the list.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import kotlinx.coroutines.CoroutineScope

internal class WorkerMineVideoResultHandler {
    suspend operator fun invoke(scope: CoroutineScope, pair: Pair<String?, BaseResponseBean<List<ForumVideoListBean>>?>) {
        // The result is ignored here.
    }
}
