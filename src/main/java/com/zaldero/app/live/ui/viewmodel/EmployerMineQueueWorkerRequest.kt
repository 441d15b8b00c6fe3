/*
 * Fetches the worker list for one order number by passing it straight to the repository, and
 * returns the raw Retrofit response unchanged.
 */
package com.zaldero.app.live.ui.viewmodel

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.live.bean.LiveWorker
import com.zaldero.app.live.ui.repository.LiveRepository
import retrofit2.Response

internal suspend fun LiveViewModel.requestEmployerMineQueueWorker(orderNo: String): Response<BaseResponseBean<MutableList<LiveWorker>>> {
    return LiveRepository.getListEmployerMineQueueWorker(orderNo)
}
