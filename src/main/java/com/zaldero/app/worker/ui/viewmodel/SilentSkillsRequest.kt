/*
 * Wraps WorkerMyRepository.getSkills() as a suspend function object over CoroutineScope.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.SkillBean
import com.zaldero.app.worker.ui.repository.WorkerMyRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

/**
 * Same repository call as SkillsRequest, kept as a separate step.
 */
internal class SilentSkillsRequest : suspend CoroutineScope.() -> Response<BaseResponseBean<SkillBean>> {
    /**
     * The scope is unused, and the response is returned unchecked.
     */
    override suspend fun invoke(scope: CoroutineScope): Response<BaseResponseBean<SkillBean>> {
        return WorkerMyRepository.getSkills()
    }
}
