/*
 * Requests the progress entries of one deposit by passing depositId to
 * EmployerMyRepository.getSecurityDepositProgress, then returns the Retrofit response without
 * checking its status or body.
 */
package com.zaldero.app.employer.ui.viewmodel.my

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.SecurityDeposityProgressBean
import com.zaldero.app.employer.ui.repostiory.EmployerMyRepository
import retrofit2.Response

suspend fun getSecurityDepositProgressRequest(depositId: String): Response<BaseResponseBean<List<SecurityDeposityProgressBean>>> {
    return EmployerMyRepository.getSecurityDepositProgress(depositId)
}
