/*
 * Fetches workers or groups near a latitude and longitude, filtered by keyword, through
 * EmployerOrderRepository.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.WorkerOrGroupBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import retrofit2.Response

private suspend fun searchNearbyWorkersRequest(latitude:Double,longitude:Double,keyword:String): Response<BaseResponseBean<List<WorkerOrGroupBean>>> {
    // The Retrofit Response is passed back unchanged, so status and body checks fall to the
    // caller.
    return EmployerOrderRepository.getNearbyWorkers(latitude, longitude, keyword)
}
