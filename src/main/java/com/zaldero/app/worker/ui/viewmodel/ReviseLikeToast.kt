/*
 * Shows the message in the first element of the result pair as a custom toast, and does nothing
 * when it is null. The response bean and scope are never read.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlinx.coroutines.CoroutineScope

internal class ReviseLikeToast(
    private val context: Context,
) : suspend (CoroutineScope, Pair<String?, BaseResponseBean<Boolean>>) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
        pair: Pair<String?, BaseResponseBean<Boolean>>,
    ) {
        pair.first?.let { context.showCustomToast(it) }
    }
}
