/*
 * Fetches all live regions from WorkerRepository without parameters and returns the Retrofit
 * response unchanged.
 */
package com.zaldero.app.worker.ui.viewmodel.find

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.base.bean.find.LiveRegionBean
import com.zaldero.app.worker.ui.repository.WorkerRepository
import retrofit2.Response

private suspend fun WorkerFindOrderViewModel.requestLiveRegion(): Response<BaseResponseBean<List<LiveRegionBean>>> {
    return WorkerRepository.getLiveRegion()
}
