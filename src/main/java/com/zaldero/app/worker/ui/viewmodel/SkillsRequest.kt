/*
 * Supplies the skills request as a CoroutineScope-receiver suspend function object, so an instance
 * fits wherever such a lambda is expected.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.SkillBean
import com.zaldero.app.worker.ui.repository.WorkerMyRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

/**
 * Skills request step; it makes the same no-argument call as SilentSkillsRequest.
 */
internal class SkillsRequest : suspend CoroutineScope.() -> Response<BaseResponseBean<SkillBean>> {
    /**
     * Ignores scope and returns the raw getSkills() response, leaving status and body checks to
     * the caller.
     */
    override suspend fun invoke(scope: CoroutineScope): Response<BaseResponseBean<SkillBean>> {
        return WorkerMyRepository.getSkills()
    }
}
