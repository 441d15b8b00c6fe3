/*
 * Holds a push-status flag and, when invoked, passes it to WorkerRepository.setOrderPushStatus and
 * returns the Retrofit response. The coroutine scope argument goes unused.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.ui.repository.WorkerRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

internal class SetOrderPushStatusAltCall(
    private val pushStatus: Boolean,
) : suspend (CoroutineScope) -> Response<BaseResponseBean<Any>> {
    override suspend fun invoke(scope: CoroutineScope): Response<BaseResponseBean<Any>> =
        WorkerRepository.setOrderPushStatus(pushStatus)
}
