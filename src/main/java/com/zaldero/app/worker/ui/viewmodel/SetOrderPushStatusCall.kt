/*
 * Invoking this object sends the stored order push flag through
 * WorkerRepository.setOrderPushStatus and hands back the Retrofit response, with the same body as
 * SetOrderPushStatusAltCall.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.ui.repository.WorkerRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

internal class SetOrderPushStatusCall(
    private val pushStatus: Boolean,
) : suspend (CoroutineScope) -> Response<BaseResponseBean<Any>> {
    override suspend fun invoke(scope: CoroutineScope): Response<BaseResponseBean<Any>> =
        WorkerRepository.setOrderPushStatus(pushStatus)
}
