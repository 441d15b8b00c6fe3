/*
 * Suspending pass-through that hands areaCode to WorkerRepository.getLiveBroadcastCount and
 * returns its response wrapping an Int.
 */
package com.zaldero.app.worker.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.ui.repository.WorkerRepository
import retrofit2.Response

suspend fun getLiveBroadcastCount(areaCode: String): Response<BaseResponseBean<Int>> {
    return WorkerRepository.getLiveBroadcastCount(areaCode)
}
