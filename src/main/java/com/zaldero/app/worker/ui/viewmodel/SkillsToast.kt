/*
 * Failure callback for the skills load that toasts the error message on the context given at
 * construction.
 */
package com.zaldero.app.worker.ui.viewmodel

import android.content.Context
import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.worker.bean.SkillBean
import kotlinx.coroutines.CoroutineScope

internal class SkillsToast : suspend CoroutineScope.(Pair<String?, BaseResponseBean<SkillBean>>) -> Unit {
    /**
     * Held for the object's lifetime, so the context stays referenced while the handler is.
     */
    private val context: Context

    constructor(context: Context) {
        this.context = context
    }

    /**
     * On failure, only a non-null message is toasted; no skills state is touched.
     */
    override suspend fun invoke(scope: CoroutineScope, it: Pair<String?, BaseResponseBean<SkillBean>>) {
        // it.second, the response body, is never read.
        it.first?.let {
            context.showCustomToast(it)
        }
    }
}
