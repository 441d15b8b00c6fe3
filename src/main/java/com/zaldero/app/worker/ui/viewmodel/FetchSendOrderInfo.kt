/*
 * Suspends on WorkerRepository.getSendOrderInfo and hands back its Retrofit Response, a list of
 * strings, without inspecting it.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.ui.repository.WorkerRepository
import retrofit2.Response

/**
 * 获取用户可推单信息 API 函数
 */
suspend fun fetchSendOrderInfo(): Response<BaseResponseBean<List<String>>> {
    return WorkerRepository.getSendOrderInfo()
}
