/*
 * Asks EmployerOrderRepository for worker marker positions around a lat/lng point, limited by
 * areaCode and range, and returns the Retrofit response unchanged.
 */
package com.zaldero.app.employer.ui.viewmodel.order

import com.weldatro.framework.bean.BaseResponseBean
import com.zaldero.app.employer.bean.order.WorkerMarkerLatLngBean
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import retrofit2.Response

suspend fun OrderViewModel.getWorkerLatLng(
    lat: Double,
    lng: Double,
    areaCode: String,
    range: Double
): Response<BaseResponseBean<WorkerMarkerLatLngBean>> {
    // All four arguments are passed in the order they are declared, so the repository must take
    // the same order.
    return EmployerOrderRepository.getWorkerLatLng(lat, lng, areaCode, range)
}
