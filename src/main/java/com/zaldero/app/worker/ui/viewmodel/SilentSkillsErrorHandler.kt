package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.SkillBean
import kotlinx.coroutines.CoroutineScope

/**
 * Same signature as SkillsToast, so either can serve as the failure callback.
 */
internal class SilentSkillsErrorHandler : suspend CoroutineScope.(Pair<String?, BaseResponseBean<SkillBean>>) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, it: Pair<String?, BaseResponseBean<SkillBean>>) {
        // Errors are silently ignored here.
    }
}
