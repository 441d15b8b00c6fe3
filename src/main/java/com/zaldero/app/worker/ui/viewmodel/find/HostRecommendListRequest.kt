/*
 * Fetches the host recommendation list for an area code from WorkerRepository and returns the
 * Retrofit response unchanged.
 */
package com.zaldero.app.worker.ui.viewmodel.find

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.find.LiveRecommendBean
import com.zaldero.app.worker.ui.repository.WorkerRepository
import retrofit2.Response

private suspend fun WorkerFindOrderViewModel.requestHostRecommendList(areaCode: String): Response<BaseResponseBean<List<LiveRecommendBean>>> {
    return WorkerRepository.getHostRecommendList(areaCode)
}
