/*
 * Suspending pass-through returning WorkerRepository.getHomeInfo's Retrofit response wrapping a
 * HomeInfoBean as is, callable only from a coroutine.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.HomeInfoBean
import com.zaldero.app.worker.ui.repository.WorkerRepository
import retrofit2.Response

suspend fun getHomeInfo(): Response<BaseResponseBean<HomeInfoBean>> {
    return WorkerRepository.getHomeInfo()
}
