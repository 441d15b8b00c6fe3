/*
 * Shows the first element of a push-status result pair as a custom toast when it is non-null. The
 * second element, a nullable response bean, is ignored, as is the scope.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlinx.coroutines.CoroutineScope

internal class SetOrderPushStatusAltToast(
    private val context: Context,
) : suspend (CoroutineScope, Pair<String?, BaseResponseBean<Any?>?>) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
        pair: Pair<String?, BaseResponseBean<Any?>?>,
    ) {
        pair.first?.let { context.showCustomToast(it) }
    }
}
