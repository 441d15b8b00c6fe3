/*
 * Request step that fetches the team work audit status as a suspend function object over
 * CoroutineScope.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.TeamAuditStatusBean
import com.zaldero.app.base.ui.repository.find.FindRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

/**
 * Reads the team audit status from FindRepository rather than WorkerMyRepository.
 */
internal class TeamButtonStatusRequest : suspend CoroutineScope.() -> Response<BaseResponseBean<TeamAuditStatusBean>> {
    /**
     * The scope is unused. The response is returned as is, so HTTP and business errors reach the
     * caller.
     */
    override suspend fun invoke(scope: CoroutineScope): Response<BaseResponseBean<TeamAuditStatusBean>> {
        return FindRepository.getTeamWorkAuditStatus()
    }
}
