/*
 * Fetches the team audit status via FindRepository.getTeamWorkAuditStatus and returns its Retrofit
 * response unchanged, leaving status and body checks to callers.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.TeamAuditStatusBean
import com.zaldero.app.base.ui.repository.find.FindRepository
import retrofit2.Response

suspend fun getTeamButtonStatusRequest(): Response<BaseResponseBean<TeamAuditStatusBean>> {
    return FindRepository.getTeamWorkAuditStatus()
}
