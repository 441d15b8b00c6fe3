/*
 * Suspending pass-through that returns WorkerRepository.getHomeHot's Retrofit response as is, so
 * it must run inside a coroutine.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.home.HomeHotBean
import com.zaldero.app.worker.ui.repository.WorkerRepository
import retrofit2.Response

suspend fun getHomeHot(): Response<BaseResponseBean<HomeHotBean>> {
    return WorkerRepository.getHomeHot()
}
