/*
 * Wraps the save request for a collected worker detail as a suspend function object. Invoking it
 * passes the stored bean to WorkerRepository.saveCollectWorkerDetail and returns that Retrofit
 * response unchanged.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.status.HomeCollectWorkerDetailBean
import com.zaldero.app.worker.ui.repository.WorkerRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

internal class SaveCollectWorkerDetailCall(
    private val bean: HomeCollectWorkerDetailBean,
) : suspend (CoroutineScope) -> Response<BaseResponseBean<Any>> {
    override suspend fun invoke(scope: CoroutineScope): Response<BaseResponseBean<Any>> =
        WorkerRepository.saveCollectWorkerDetail(bean)
}
