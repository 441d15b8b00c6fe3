/*
 * Shows the optional message from an area-code result pair as a custom toast on the given context.
 * When the message is null nothing appears, and the bean is not read.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import kotlinx.coroutines.CoroutineScope

internal class SetUserAreaCodeToast(
    private val context: Context,
) : suspend (CoroutineScope, Pair<String?, BaseResponseBean<Any>?>) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
        pair: Pair<String?, BaseResponseBean<Any>?>,
    ) {
        pair.first?.let { context.showCustomToast(it) }
    }
}
