/*
 * Turns the optional message from a save-collect result pair into a custom toast on the stored
 * context. A null message shows nothing, and the nullable response bean is never read.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlinx.coroutines.CoroutineScope

internal class SaveCollectWorkerDetailToast(
    private val mContext: Context,
) : suspend (CoroutineScope, Pair<String?, BaseResponseBean<Any?>?>) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
        pair: Pair<String?, BaseResponseBean<Any?>?>,
    ) {
        pair.first?.let { mContext.showCustomToast(it) }
    }
}
