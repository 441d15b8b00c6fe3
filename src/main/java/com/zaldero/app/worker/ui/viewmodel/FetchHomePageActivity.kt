/*
 * Suspending fetch of the home page activity response, returned unchanged with an untyped Any
 * body.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.ui.repository.WorkerRepository

import retrofit2.Response

suspend fun fetchHomePageActivity(): Response<BaseResponseBean<Any>> {
    return WorkerRepository.receiveHomePageActivity()
}
