/*
 * Displays the message carried in a push-status result pair as a custom toast and skips null
 * messages. Unlike the Alt variant, its bean type argument is non-nullable Any.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlinx.coroutines.CoroutineScope

internal class SetOrderPushStatusToast(
    private val context: Context,
) : suspend (CoroutineScope, Pair<String?, BaseResponseBean<Any>?>) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
        pair: Pair<String?, BaseResponseBean<Any>?>,
    ) {
        pair.first?.let { context.showCustomToast(it) }
    }
}
