/*
 * Fetches banners for the live section by passing seat and useRange to
 * WorkerRepository.getHomeBanner and returning the response unchanged.
 */
package com.zaldero.app.worker.ui.viewmodel.find

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.worker.bean.HomeBannerBean
import com.zaldero.app.worker.ui.repository.WorkerRepository
import retrofit2.Response

private suspend fun WorkerFindOrderViewModel.requestLiveBanner(seat: String, useRange: String): Response<BaseResponseBean<List<HomeBannerBean>>> {
    return WorkerRepository.getHomeBanner(seat, useRange)
}
