/*
 * Holds no state and, when invoked, calls WorkerRepository.setUserAreaCode with no arguments and
 * returns its Retrofit response. The coroutine scope is unused.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.ui.repository.WorkerRepository
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

internal class SetUserAreaCodeCall() :
    suspend (CoroutineScope) -> Response<BaseResponseBean<Any>> {
    override suspend fun invoke(scope: CoroutineScope): Response<BaseResponseBean<Any>> =
        WorkerRepository.setUserAreaCode()
}
