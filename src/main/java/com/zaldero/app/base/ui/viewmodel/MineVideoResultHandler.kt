/*
 * Accepts a message-and-response pair for a forum video list and does nothing with either part, so
 * calling it has no visible effect.
 */
package com.zaldero.app.base.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import kotlinx.coroutines.CoroutineScope

internal class MineVideoResultHandler {
    suspend operator fun invoke(scope: CoroutineScope, pair: Pair<String?, BaseResponseBean<List<ForumVideoListBean>>?>) {
        // The result is ignored here.
    }
}
