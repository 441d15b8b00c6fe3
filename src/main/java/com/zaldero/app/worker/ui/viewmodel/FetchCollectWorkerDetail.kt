/*
 * Suspending wrapper that returns the repository's Retrofit response for the collected worker
 * detail query, leaving status and body checks to callers.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.status.HomeCollectWorkerDetailBean
import com.zaldero.app.worker.ui.repository.WorkerRepository

import retrofit2.Response

/**
 * 请求访问数据，查询收藏工人的详情
 */
suspend fun fetchCollectWorkerDetail(): Response<BaseResponseBean<HomeCollectWorkerDetailBean>> {
    return WorkerRepository.queryCollectWorkerDetail()
}
