/*
 * A stateless suspending lambda that fetches the security deposit through
 * WorkerMyRepository.getSecurityDeposit and returns the Retrofit Response as is, without using its
 * scope.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.res.WorkerSecurityDeposityBean
import com.zaldero.app.worker.ui.repository.WorkerMyRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

internal class SecurityDepositRequest : suspend CoroutineScope.() -> Response<BaseResponseBean<WorkerSecurityDeposityBean>> {
    override suspend fun invoke(scope: CoroutineScope): Response<BaseResponseBean<WorkerSecurityDeposityBean>> {
        return WorkerMyRepository.getSecurityDeposit()
    }
}
