/*
 * Suspending wrapper that fetches nearby workers or groups for a latitude and longitude, passes
 * both straight to the repository, and returns its Retrofit response.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.WorkerOrGroupBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import retrofit2.Response

/** 附近接单员或群列表： NearbyWorkers 协程请求方法 */
internal suspend fun fetchNearbyWorkers(latitude: Double, longitude: Double): Response<BaseResponseBean<List<WorkerOrGroupBean>>> {
    return EmployerOrderRepository.getNearbyWorkers(latitude, longitude)
}
