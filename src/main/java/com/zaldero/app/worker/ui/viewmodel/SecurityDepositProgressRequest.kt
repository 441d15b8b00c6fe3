/*
 * Wraps one repository call as a suspending lambda with a CoroutineScope receiver. The depositId
 * fixed at construction goes to WorkerMyRepository.getSecurityDepositProgress, and the Retrofit
 * Response comes back unchanged.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.SecurityDeposityProgressBean
import com.zaldero.app.worker.ui.repository.WorkerMyRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

internal class SecurityDepositProgressRequest : suspend CoroutineScope.() -> Response<BaseResponseBean<List<SecurityDeposityProgressBean>>> {
    private val depositId: String

    constructor(depositId: String) : super() {
        this.depositId = depositId
    }

    /**
     * The scope argument is not used; the result depends only on depositId.
     */
    override suspend fun invoke(scope: CoroutineScope): Response<BaseResponseBean<List<SecurityDeposityProgressBean>>> {
        return WorkerMyRepository.getSecurityDepositProgress(depositId)
    }
}
